/*
 * Describes the ExecApi remote interface for the RPC layer. getSignature maps a method name to its
 * parameter and return serializers, call dispatches an incoming name and argument array onto a
 * real ExecApi, and clientStub wraps a proxy function in ExecApiClientStub for callers.
 * getSignature and call recognise the same seven method names and both fail with error for any
 * other. The argument positions in call must match the parameter order in getSignature, since args
 * arrives as an untyped array.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.rpc.core.Blob
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer

object ExecApiRemoteApiDescriptorImpl : RemoteApiDescriptor<ExecApi> {
  /**
   * Plain values use the Data kind with a kotlinx serializer. Nullable serializers mark optional
   * values, such as the result of getProcessInfo or the working directory and pty of exec. For
   * exec, stdin and control arrive as ReceiveChannel kinds, while stdout and stderr leave as
   * SendChannel kinds.
   */
  override fun getSignature(methodName: String) = when (methodName) {
    "getProcessInfo" -> RpcSignature(
      name = "getProcessInfo",
      parameters = arrayOf(ParameterDescriptor("pid", RemoteKind.Data(serializer<Int>()))),
      returnKind = RemoteKind.Data(RemoteProcess.serializer().nullable)
    )
    "getProcessList" -> RpcSignature(
      name = "getProcessList",
      parameters = emptyArray(),
      returnKind = RemoteKind.Data(ListSerializer(RemoteProcess.serializer()))
    )
    "getPlatform" -> RpcSignature(
      name = "getPlatform",
      parameters = emptyArray(),
      returnKind = RemoteKind.Data(Platform.serializer())
    )
    "exec" -> RpcSignature(
      name = "exec",
      parameters = arrayOf(
        ParameterDescriptor("executable", RemoteKind.Data(serializer<String>())),
        ParameterDescriptor("arguments", RemoteKind.Data(ListSerializer(serializer<String>()))),
        ParameterDescriptor("workingDirectoryPath", RemoteKind.Data(serializer<String>().nullable)),
        ParameterDescriptor("environment", RemoteKind.Data(EnvironmentOpts.serializer())),
        ParameterDescriptor(
          "stdin",
          RemoteKind.ReceiveChannel(RemoteKind.Data(Blob.serializer()), onNonCriticalCancel = false)
        ),
        ParameterDescriptor(
          "control",
          RemoteKind.ReceiveChannel(RemoteKind.Data(ProcessCommand.serializer()), onNonCriticalCancel = false)
        ),
        ParameterDescriptor(
          "stdout",
          RemoteKind.SendChannel(RemoteKind.Data(Blob.serializer()), onNonCriticalCancel = false)
        ),
        ParameterDescriptor(
          "stderr",
          RemoteKind.SendChannel(RemoteKind.Data(Blob.serializer()), onNonCriticalCancel = false)
        ),
        ParameterDescriptor("pty", RemoteKind.Data(Pty.serializer().nullable)),
      ),
      returnKind = RemoteKind.Data(RpcResult.serializer(SpawnedProcess.serializer(), IOError.serializer()))
    )
    "which" -> RpcSignature(
      name = "which",
      parameters = arrayOf(ParameterDescriptor("name", RemoteKind.Data(serializer<String>()))),
      returnKind = RemoteKind.Data(ProtocolPath.serializer().nullable)
    )
    "getEnvironmentInternal" -> RpcSignature(
      name = "getEnvironmentInternal",
      parameters = emptyArray(),
      returnKind = RemoteKind.Data(OsAwareEnvironment.serializer())
    )
    else -> error("fleet.api.ExecApi does not have method $methodName")
  }

  /**
   * Each slot of args is cast by index to the type declared in getSignature. For exec, args[4] and
   * args[5] are the incoming stdin and control channels, and args[6] and args[7] are the outgoing
   * stdout and stderr channels. A wrong top-level type fails with a ClassCastException. List and
   * channel element types are erased, so a mismatch there shows only when the elements are used.
   */
  override suspend fun call(impl: ExecApi, methodName: String, args: Array<Any?>) = when (methodName) {
    "getProcessInfo" -> impl.getProcessInfo(args[0] as Int)
    "getProcessList" -> impl.getProcessList()
    "getPlatform" -> impl.getPlatform()
    "exec" -> impl.exec(
      args[0] as String,
      @Suppress("UNCHECKED_CAST")
      (args[1] as List<String>),
      args[2] as String?,
      args[3] as EnvironmentOpts,
      @Suppress("UNCHECKED_CAST")
      (args[4] as ReceiveChannel<Blob>),
      @Suppress("UNCHECKED_CAST")
      (args[5] as ReceiveChannel<ProcessCommand>),
      @Suppress("UNCHECKED_CAST")
      (args[6] as SendChannel<Blob>),
      @Suppress("UNCHECKED_CAST")
      (args[7] as SendChannel<Blob>),
      args[8] as Pty?,
    )
    "which" -> impl.which(args[0] as String)
    "getEnvironmentInternal" -> impl.getEnvironmentInternal()
    else -> error("fleet.api.ExecApi does not have method $methodName")
  }

  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): ExecApi {
    return ExecApiClientStub(proxy)
  }
  /**
   * This is the fully qualified interface name, the same one used in the error messages above.
   */
  override val apiFqn: String get() = "fleet.api.ExecApi"
}

/*
 * Maps the four LogCollector RPC method names to their wire signatures, dispatches incoming calls
 * by name onto a server-side implementation, and builds a client stub that forwards every call to
 * a proxy function. getSignature and call must list the same names, and any other name throws an
 * IllegalStateException from error().
 */
package fleet.api.workspace

import fleet.api.FileAddress
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.rpc.core.Blob
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object LogCollectorRemoteApiDescriptorImpl : RemoteApiDescriptor<LogCollector> {
  /**
   * Describes how each method's parameters and result are serialized. The flows from fetchLogFile
   * and collectLogs differ only in element type and in the shared flag.
   */
  override fun getSignature(methodName: String): RpcSignature =
    when (methodName) {
      "fetchLogFile" -> RpcSignature(
        name = "fetchLogFile",
        parameters = arrayOf(ParameterDescriptor("logFile", RemoteKind.Data(LogCollector.LogFile.serializer()))),
        returnKind = RemoteKind.Flow(
          kind = RemoteKind.Data(Blob.serializer()),
          shared = true
        )
      )
      "workspaceBackendLogsLocation" -> RpcSignature(
        name = "workspaceBackendLogsLocation",
        parameters = emptyArray<ParameterDescriptor>(),
        returnKind = RemoteKind.Data(FileAddress.serializer())
      )
      "workspaceLogsLocation" -> RpcSignature(
        name = "workspaceLogsLocation",
        parameters = emptyArray<ParameterDescriptor>(),
        returnKind = RemoteKind.Data(FileAddress.serializer())
      )
      "collectLogs" -> RpcSignature(
        name = "collectLogs",
        parameters = emptyArray<ParameterDescriptor>(),
        returnKind = RemoteKind.Flow(
          kind = RemoteKind.Data(LogCollector.RemoteLog.serializer()),
          shared = false
        )
      )
      else -> error("fleet.api.workspace.LogCollector does not have method ${methodName}")
    }

  /**
   * args follow the parameter order declared in getSignature, so fetchLogFile reads its single
   * LogFile from index 0 and the other three methods ignore args.
   */
  override suspend fun call(
    impl: LogCollector,
    methodName: String,
    args: Array<Any?>
  ): Any? =
    when (methodName) {
      "fetchLogFile" -> impl.fetchLogFile(logFile = args[0] as LogCollector.LogFile)
      "workspaceBackendLogsLocation" -> impl.workspaceBackendLogsLocation()
      "workspaceLogsLocation" -> impl.workspaceLogsLocation()
      "collectLogs" -> impl.collectLogs()
      else -> error("fleet.api.workspace.LogCollector does not have method ${methodName}")
    }

  /**
   * Each stub call wraps proxy in a suspend lambda and starts it on the caller's continuation
   * without interception, returning either the result directly or the suspension marker.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): LogCollector =
    LogCollectorClientStub { name, args, continuation -> suspend { proxy(name, args) }.startCoroutineUninterceptedOrReturn(continuation) }

  override val apiFqn: String
    get() = "fleet.api.workspace.LogCollector"
}

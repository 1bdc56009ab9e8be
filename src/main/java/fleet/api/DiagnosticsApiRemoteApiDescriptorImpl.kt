/*
 * Describes the DiagnosticsApi interface for the RPC layer. getSignature maps each method name to
 * its parameter and return serializers. call dispatches an incoming name and argument array to a
 * real DiagnosticsApi implementation. clientStub wraps a proxy function as a DiagnosticsApi for
 * callers. getSignature and call must list the same method names, and a name absent from either
 * when expression fails with an error.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.util.ExceptionEvent
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

public object DiagnosticsApiRemoteApiDescriptorImpl : RemoteApiDescriptor<DiagnosticsApi> {
  /**
   * Qualified interface name, also written literally into the unknown-method error messages below.
   */
  override val apiFqn: String = "fleet.api.DiagnosticsApi"

  /**
   * Subscription methods return a non-shared Flow of serialized elements, and the others return a
   * single Data value. Only configureAdditionalLogging takes a parameter, and its serializer is
   * nullable, so null is a valid argument.
   */
  override fun getSignature(methodName: String): RpcSignature = when(methodName) {
    "subscribeToProcessCpuUsage" -> RpcSignature(name = "subscribeToProcessCpuUsage", parameters = arrayOf(), returnKind = RemoteKind.Flow(RemoteKind.Data(elementSerializer = CpuUsage.serializer()), shared = false))
    "subscribeToMemoryUsage" -> RpcSignature(name = "subscribeToMemoryUsage", parameters = arrayOf(), returnKind = RemoteKind.Flow(RemoteKind.Data(elementSerializer = MemoryUsage.serializer()), shared = false))
    "throwException" -> RpcSignature(name = "throwException", parameters = arrayOf(), returnKind = RemoteKind.Data(elementSerializer = Unit.serializer()))
    "configureAdditionalLogging" -> RpcSignature(name = "configureAdditionalLogging", parameters = arrayOf(ParameterDescriptor(name = "configText", kind = RemoteKind.Data(elementSerializer = String.serializer().nullable))), returnKind = RemoteKind.Data(elementSerializer = Unit.serializer()))
    "threadDump" -> RpcSignature(name = "threadDump", parameters = arrayOf(), returnKind = RemoteKind.Data(elementSerializer = String.serializer()))
    "getWorkspaceConnectionInfo" -> RpcSignature(name = "getWorkspaceConnectionInfo", parameters = arrayOf(), returnKind = RemoteKind.Data(elementSerializer = DiagnosticsConnectionInfo.serializer()))
    "subscribeToCpuUsage" -> RpcSignature(name = "subscribeToCpuUsage", parameters = arrayOf(), returnKind = RemoteKind.Flow(RemoteKind.Data(elementSerializer = CpuUsage.serializer()), shared = false))
    "invalidateCaches" -> RpcSignature(name = "invalidateCaches", parameters = arrayOf(), returnKind = RemoteKind.Data(elementSerializer = BackendRestartNeeded.serializer()))
    "subscribeToProcessMemoryUsage" -> RpcSignature(name = "subscribeToProcessMemoryUsage", parameters = arrayOf(), returnKind = RemoteKind.Flow(RemoteKind.Data(elementSerializer = MemoryUsage.serializer()), shared = false))
    "subscribeToBackendExceptions" -> RpcSignature(name = "subscribeToBackendExceptions", parameters = arrayOf(), returnKind = RemoteKind.Flow(RemoteKind.Data(elementSerializer = ExceptionEvent.serializer()), shared = false))
    else -> error("fleet.api.DiagnosticsApi does not have method $methodName")
  }

  /**
   * Arguments arrive by position: configureAdditionalLogging reads args[0] and casts it to
   * String?, so a null element passes through while a non-string value fails the cast. Every other
   * method ignores args.
   */
  override suspend fun call(impl: DiagnosticsApi, methodName: String, args: Array<Any?>): Any? = when(methodName) {
    "subscribeToProcessCpuUsage" -> impl.subscribeToProcessCpuUsage()
    "subscribeToMemoryUsage" -> impl.subscribeToMemoryUsage()
    "throwException" -> impl.throwException()
    "configureAdditionalLogging" -> impl.configureAdditionalLogging(args[0] as String?)
    "threadDump" -> impl.threadDump()
    "getWorkspaceConnectionInfo" -> impl.getWorkspaceConnectionInfo()
    "subscribeToCpuUsage" -> impl.subscribeToCpuUsage()
    "invalidateCaches" -> impl.invalidateCaches()
    "subscribeToProcessMemoryUsage" -> impl.subscribeToProcessMemoryUsage()
    "subscribeToBackendExceptions" -> impl.subscribeToBackendExceptions()
    else -> error("fleet.api.DiagnosticsApi does not have method $methodName")
  }

  /**
   * The returned stub is built around the given suspend proxy, which takes a method name and an
   * argument array.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): DiagnosticsApi = DiagnosticsApiClientStub(proxy)
}

package fleet.api.workspace

import fleet.api.FileAddress
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.rpc.core.Blob
import kotlin.coroutines.Continuation

object LogCollectorRemoteApiDescriptorImpl : RemoteApiDescriptor<LogCollector> {
  /**
   * Method names must match those in call and the client stub; an unknown name throws
   * IllegalStateException.
   */
  override fun getSignature(methodName: String): RpcSignature =
    when (methodName) {
      "fetchLogFile" -> RpcSignature(
        overload = "fetchLogFile",
        parameters = arrayOf(ParameterDescriptor("logFile", RemoteKind.Data(LogCollector.LogFile.serializer()))),
        returnKind = RemoteKind.Flow(
          returnValue = RemoteKind.Data(Blob.serializer()),
          multicasted = true
        )
      )
      "workspaceBackendLogsLocation" -> RpcSignature(
        overload = "workspaceBackendLogsLocation",
        parameters = emptyArray<ParameterDescriptor>(),
        returnKind = RemoteKind.Data(FileAddress.serializer())
      )
      "workspaceLogsLocation" -> RpcSignature(
        overload = "workspaceLogsLocation",
        parameters = emptyArray<ParameterDescriptor>(),
        returnKind = RemoteKind.Data(FileAddress.serializer())
      )
      "collectLogs" -> RpcSignature(
        overload = "collectLogs",
        parameters = emptyArray<ParameterDescriptor>(),
        returnKind = RemoteKind.Flow(
          returnValue = RemoteKind.Data(LogCollector.RemoteLog.serializer()),
          multicasted = false
        )
      )
      else -> error("fleet.api.workspace.LogCollector does not have method ${methodName}")
    }

  /**
   * Args are positional in getSignature's parameter order; a wrong type fails the cast with
   * ClassCastException.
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
   * Every call on the returned stub is forwarded to proxy.
   */
  override fun clientStub(proxy: (methodName: String, args: Array<out Any?>, Continuation<Any?>) -> Any?): LogCollector =
    LogCollectorClientStub(proxy)

  /**
   * Must equal the interface name quoted in the error messages.
   */
  override val apiFqn: String
    get() = "fleet.api.workspace.LogCollector"
}

/*
 * Implements LogCollector on the calling side by turning each call into a call of
 * invocationHandler with the method name, an argument array and the caller's continuation, so the
 * handler alone decides how the call runs.
 */
package fleet.api.workspace

import fleet.api.FileAddress
import fleet.rpc.core.Blob

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The continuation and result casts are unchecked, so the handler must resume with each method's
 * declared return type.
 */
@Suppress("UNCHECKED_CAST")
class LogCollectorClientStub(
  val invocationHandler: Function3<String, Array<Any?>, Continuation<Any?>, Any?>,
) : LogCollector {
  // The handler receives the caller's continuation and may return the suspension marker, so its result is passed through unchanged.
  override suspend fun collectLogs(): kotlinx.coroutines.flow.Flow<fleet.api.workspace.LogCollector.RemoteLog> = suspendCoroutineUninterceptedOrReturn { cont ->
    invocationHandler("collectLogs", arrayOf(), cont as Continuation<Any?>)
  }

  /**
   * The LogFile is the only array element; parameterless methods send an empty array.
   */
  override suspend fun fetchLogFile(logFile: fleet.api.workspace.LogCollector.LogFile): kotlinx.coroutines.flow.Flow<Blob> = suspendCoroutineUninterceptedOrReturn { cont ->
    invocationHandler("fetchLogFile", arrayOf(logFile), cont as Continuation<Any?>)
  }

  override suspend fun workspaceLogsLocation(): FileAddress = suspendCoroutineUninterceptedOrReturn { cont ->
    invocationHandler("workspaceLogsLocation", arrayOf(), cont as Continuation<Any?>)
  }

  override suspend fun workspaceBackendLogsLocation(): FileAddress = suspendCoroutineUninterceptedOrReturn { cont ->
    invocationHandler("workspaceBackendLogsLocation", arrayOf(), cont as Continuation<Any?>)
  }
}

/*
 * Implements DiagnosticsApi on the client side by forwarding every call to a single
 * invocationHandler. Each call passes the method's name as a string and its arguments packed into
 * an array. The handler's returned value is then cast to the declared return type. No method does
 * work of its own, so the handler alone decides how a call is carried out.
 */
package fleet.api

import fleet.util.ExceptionEvent
import kotlinx.coroutines.flow.Flow

class DiagnosticsApiClientStub(
  val invocationHandler: suspend (String, Array<Any?>) -> Any?
) : DiagnosticsApi {
  override suspend fun getWorkspaceConnectionInfo(): DiagnosticsConnectionInfo {
    return invocationHandler("getWorkspaceConnectionInfo", arrayOf()) as DiagnosticsConnectionInfo
  }

  override suspend fun subscribeToCpuUsage(): Flow<CpuUsage> {
    // The Flow cast is unchecked because the element type is erased, so a wrong element type
    // surfaces only when items are collected.
    return invocationHandler("subscribeToCpuUsage", arrayOf()) as Flow<CpuUsage>
  }

  override suspend fun subscribeToProcessCpuUsage(): Flow<CpuUsage> {
    return invocationHandler("subscribeToProcessCpuUsage", arrayOf()) as Flow<CpuUsage>
  }

  override suspend fun subscribeToMemoryUsage(): Flow<MemoryUsage> {
    return invocationHandler("subscribeToMemoryUsage", arrayOf()) as Flow<MemoryUsage>
  }

  override suspend fun subscribeToProcessMemoryUsage(): Flow<MemoryUsage> {
    return invocationHandler("subscribeToProcessMemoryUsage", arrayOf()) as Flow<MemoryUsage>
  }

  override suspend fun configureAdditionalLogging(configText: String?) {
    // The handler's result is discarded, so only normal completion or a thrown exception reaches
    // the caller.
    invocationHandler("configureAdditionalLogging", arrayOf(configText))
  }

  override suspend fun threadDump(): String {
    return invocationHandler("threadDump", arrayOf()) as String
  }

  override suspend fun subscribeToBackendExceptions(): Flow<ExceptionEvent> {
    return invocationHandler("subscribeToBackendExceptions", arrayOf()) as Flow<ExceptionEvent>
  }

  override suspend fun invalidateCaches(): BackendRestartNeeded {
    return invocationHandler("invalidateCaches", arrayOf()) as BackendRestartNeeded
  }

  override suspend fun throwException() {
    invocationHandler("throwException", arrayOf()) as Unit
  }
}

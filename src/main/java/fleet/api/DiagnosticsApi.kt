/*
 * Declares a remote interface, marked @Rpc, through which a caller reaches backend diagnostics. It
 * covers connection info, streams of CPU and memory usage, thread dumps, extra logging
 * configuration, a stream of backend exceptions and cache invalidation.
 */
package fleet.api

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.util.ExceptionEvent
import kotlinx.coroutines.flow.Flow

@Rpc
interface DiagnosticsApi : RemoteApi<Unit> {
  suspend fun getWorkspaceConnectionInfo(): DiagnosticsConnectionInfo

  suspend fun subscribeToCpuUsage(): Flow<CpuUsage>

  suspend fun subscribeToProcessCpuUsage(): Flow<CpuUsage>

  suspend fun subscribeToMemoryUsage(): Flow<MemoryUsage>

  suspend fun subscribeToProcessMemoryUsage(): Flow<MemoryUsage>

  suspend fun configureAdditionalLogging(configText: String?): Unit

  suspend fun threadDump(): String

  suspend fun subscribeToBackendExceptions(): Flow<ExceptionEvent>

  suspend fun invalidateCaches(): BackendRestartNeeded

  suspend fun throwException(): Unit
}

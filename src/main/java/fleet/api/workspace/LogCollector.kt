/*
 * Declares a remote interface for workspace logs: collectLogs streams one RemoteLog per file with
 * its relative path, timestamps and a LogFile handle, which fetchLogFile turns into a stream of
 * blobs.
 */
package fleet.api.workspace

import fleet.api.FileAddress
import fleet.api.ProtocolPath
import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.core.Blob
import fleet.rpc.core.InstanceId

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

@Rpc
interface LogCollector : RemoteApi<LogCollectorMeta> {
  companion object : ApiKey<LogCollector> by ApiKey()

  @Serializable
  data class RemoteLog(val relativePath: String, val ctime: Long?, val atime: Long?, val mtime: Long?, val logFile: LogFile)

  @Serializable
  data class LogFile(val path: ProtocolPath)

  suspend fun collectLogs(): Flow<RemoteLog>

  suspend fun fetchLogFile(logFile: LogFile): Flow<Blob>

  suspend fun workspaceLogsLocation(): FileAddress

  suspend fun workspaceBackendLogsLocation(): FileAddress
}

val LOG_COLLECTOR_SERVICE_ID = InstanceId("fleet.reserved.LogCollector")

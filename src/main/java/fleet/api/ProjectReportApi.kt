/*
 * Declares a suspending RPC that builds a ProjectReport for a project root, restricted to the
 * given file types.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor

@Rpc
interface ProjectReportApi : RemoteApi<Unit> {
  companion object : ApiKey<ProjectReportApi> by ApiKey(remoteApiDescriptor<ProjectReportApi>())

  suspend fun collectReport(
    projectRoot: ProtocolPath,
    fileTypes: List<ReportFileType>,
  ): ProjectReport
}

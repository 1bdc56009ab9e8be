/*
 * Declares a remote API whose one call streams Update values for a project root; the companion
 * acts as its key, built from the API's descriptor.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor
import kotlinx.coroutines.flow.Flow

@Rpc
interface ScanApi : RemoteApi<Unit> {

  /**
   * Streams scan updates for the given project root.
   */
  suspend fun scan(projectRootId: ProjectRootId, timestamp: ScanTimestamp?): Flow<Update>

  companion object : ApiKey<ScanApi> by ApiKey(remoteApiDescriptor())
}

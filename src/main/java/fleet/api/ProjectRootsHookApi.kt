/*
 * Declares an RPC interface for opening project roots and subscribing to root and document status
 * updates.
 */
package fleet.api

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.flow.Flow

@Rpc
interface ProjectRootsHookApi : RemoteApi<Unit> {
  suspend fun openProjectRoots(roots: List<ProjectRoot>)

  /**
   * Returns respective statuses of projectRoots.
   */
  suspend fun getProjectRootStatuses() : Flow<Map<ProjectRootId, ProjectRootStatus>>

  suspend fun getDocumentStatuses(): DocumentSubscription
}

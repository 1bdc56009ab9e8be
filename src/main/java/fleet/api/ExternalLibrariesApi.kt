/*
 * Declares the RPC service through which a client subscribes to a flow of library updates for one
 * project root.
 */
package fleet.api

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.flow.Flow

@Rpc
interface ExternalLibrariesApi : RemoteApi<Unit> {
    suspend fun subscribeForLibrariesUpdates(projectId: ProjectRootId): Flow<LibraryUpdate>
}

/*
 * Declares an RPC interface that adds or removes a workspace root by FileAddress, where adding
 * returns a UID. The companion acts as the API key and binds the interface to its descriptor with
 * a Unit serializer.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.util.UID
import kotlinx.serialization.builtins.serializer

@Rpc
interface WorkspaceRootApi : RemoteApi<Unit> {
  suspend fun addWorkspaceRoot(address: FileAddress): UID

  suspend fun removeWorkspaceRoot(address: FileAddress)

  companion object : ApiKey<WorkspaceRootApi> by ApiKey.build(
    descriptor = WorkspaceRootApiRemoteApiDescriptorImpl,
    serializer = Unit.serializer()
  )
}

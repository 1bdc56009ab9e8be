/*
 * Remote API with one suspend query that returns a Boolean over RPC.
 */
package fleet.api.workspace

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc

@Rpc
interface RosettaApi : RemoteApi<Unit> {
  suspend fun isUnderRosetta(): Boolean
}

/*
 * RPC contract to index a path, then find paths matching a hash.
 */
package fleet.api

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.core.Blob

@Rpc
interface ContentIndexApi : RemoteApi<Unit> {
  suspend fun index(path: ProtocolPath)
  suspend fun find(path: ProtocolPath, hash: Blob): List<ProtocolPath>
}

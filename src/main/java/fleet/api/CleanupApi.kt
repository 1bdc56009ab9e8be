/*
 * Declares an RPC interface that puts a protocol path under a cleanup policy for as long as a
 * lifetime channel is given, with a companion API key built from its descriptor.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.serialization.builtins.serializer

@Rpc
interface CleanupApi : RemoteApi<Unit> {
  suspend fun manage(cleanupPolicy: CleanupPolicy, path: ProtocolPath, lifetime: ReceiveChannel<Unit>): RpcResult<Unit, CleanupApiFailure>
  companion object : ApiKey<CleanupApi> by ApiKey.build(CleanupApiRemoteApiDescriptorImpl, Unit.serializer())
}

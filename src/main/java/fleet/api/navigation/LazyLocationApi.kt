/*
 * Declares a remote API that resolves a LazyLocation into a Location or a LazyLocationError,
 * wrapped in RpcResult.
 */
package fleet.api.navigation

import fleet.api.LazyLocation
import fleet.api.Location
import fleet.api.RpcResult
import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.serialization.builtins.serializer

@Rpc
interface LazyLocationApi : RemoteApi<Unit> {

  suspend fun resolveLazyLocation(lazyLocation: LazyLocation): RpcResult<Location, LazyLocationError>

  /**
   * The companion is the API key, built from the descriptor object and a Unit serializer.
   */
  companion object : ApiKey<LazyLocationApi> by ApiKey.build(
    LazyLocationApiRemoteApiDescriptorImpl,
    Unit.serializer()
  )
}

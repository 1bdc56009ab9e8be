/*
 * RPC interface through which an endpoint reports its description, a flow of provider id sets, and
 * a description for each provider.
 */
package fleet.api.topology

import fleet.rpc.Rpc

@Rpc
interface TopologyEndpointApi : fleet.rpc.RemoteApi<Unit> {
  suspend fun endpointDescription(): fleet.api.topology.EndpointDescription
  suspend fun providers(): kotlinx.coroutines.flow.Flow<Set<fleet.api.topology.ProviderId>>
  suspend fun providerDescription(providerId: fleet.api.topology.ProviderId): fleet.api.topology.ProviderDescription?
}

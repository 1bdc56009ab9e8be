package fleet.api.topology

import fleet.rpc.client.proxy.ServiceProxy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * The providers of each topology state.
 */
internal class ProvidersMapFlow(
  topologyFlow: StateFlow<Indices>,
  serviceProxy: ServiceProxy,
) : Flow<Map<ProviderId, TopologyClient.Provider>> by topologyFlow
  .map({ it.providers })
  .distinctUntilChanged()
  .map({ providers -> providers.mapValues { (id, provider) -> TopologyClient.Provider(id, provider, serviceProxy) } })

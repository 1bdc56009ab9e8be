package fleet.api.topology

import fleet.rpc.RemoteApi
import fleet.rpc.client.proxy.ServiceProxy
import fleet.rpc.core.InstanceId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * For each topology state, every service of key's API: a client stub that calls the instance
 * through serviceProxy, and its meta data decoded with key's serializer.
 */
internal class ServicesMapFlow<A : RemoteApi<M>, M>(
  topologyFlow: StateFlow<Indices>,
  key: ApiKey<A>,
  serviceProxy: ServiceProxy,
) : Flow<Map<InstanceId, TopologyClient.Service<A, M>>> by ServicesByFqnMapFlow(topologyFlow, ApiFqn(key.descriptor.apiFqn))
  .map({ providers ->
    val fqn = ApiFqn(key.descriptor.apiFqn)
    /**
     * getValue throws if a provider listed under fqn lacks that capability, so byApiFqn must agree
     * with each provider's capabilities.
     */
    providers.mapValues { (_, provider) -> provider.capabilities.getValue(fqn) }
  })
  .distinctUntilChanged()
  .map({ capabilities ->
    @Suppress("UNCHECKED_CAST")
    val metaSerializer = key.metaSerializer as KSerializer<M>
    // The cast is unchecked, but build tied the serializer to M. Stubs are rebuilt only when the
    // capabilities change, because of distinctUntilChanged.
    capabilities.mapValues { (instanceId, capability) ->
      TopologyClient.Service(
        api = key.descriptor.clientStub { name, args -> serviceProxy.call(instanceId, name, args) },
        meta = Json.decodeFromJsonElement(metaSerializer, capability.meta),
      )
    }
  })

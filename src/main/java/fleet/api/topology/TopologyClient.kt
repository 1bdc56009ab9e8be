package fleet.api.topology

import fleet.rpc.RemoteApi
import fleet.rpc.client.proxy.ServiceProxy
import fleet.rpc.core.InstanceId
import kotlinx.coroutines.flow.Flow

/**
 * Watches the topology: each flow emits the current map, and again whenever it changes.
 */
interface TopologyClient {
  /**
   * These values are the nested Provider, which carries the proxy; servicesByFqn gives the plain
   * topology Provider.
   */
  fun providers(): Flow<Map<ProviderId, Provider>>

  /**
   * Every service of key's API, as a client stub with the meta data it publishes.
   */
  fun <A : RemoteApi<M>, M : Any?> services(key: ApiKey<A>): Flow<Map<InstanceId, Service<A, M>>>

  /**
   * For every instance serving the API named key, the provider that holds it.
   */
  fun servicesByFqn(key: ApiFqn): Flow<Map<InstanceId, fleet.api.topology.Provider>>

  /**
   * A provider with the proxy that reaches its services.
   */
  data class Provider(val id: ProviderId, val provider: fleet.api.topology.Provider, val serviceProxy: ServiceProxy)

  /**
   * api is a client stub whose calls go through the service proxy to a single instance.
   */
  data class Service<A, M>(val api: A, val meta: M)
}

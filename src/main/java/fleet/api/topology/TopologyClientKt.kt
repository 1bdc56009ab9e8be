/*
 * Runs the caller's block inside a coroutine scope, handing it a client whose three queries each
 * build a new flow over the shared topologyFlow state. Provider and service queries also use the
 * service proxy, and the block's result is returned once the scope and its children finish.
 */
@file:JvmName("TopologyClientKt")

package fleet.api.topology

import fleet.rpc.RemoteApi
import fleet.rpc.client.proxy.ServiceProxy
import fleet.rpc.core.InstanceId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun <T : Any?> runWithTopologyClient(topologyFlow: MutableStateFlow<Indices>, serviceProxy: ServiceProxy, body: suspend CoroutineScope.(TopologyClient) -> T): T {
   return coroutineScope {
      body(object : TopologyClient {
         override fun providers(): Flow<Map<ProviderId, TopologyClient.Provider>> {
            return ProvidersMapFlow(topologyFlow, serviceProxy)
         }

         override fun <A : RemoteApi<M>, M : Any?> services(key: ApiKey<A>): Flow<Map<InstanceId, TopologyClient.Service<A, M>>> {
            return ServicesMapFlow(topologyFlow, key, serviceProxy)
         }

         // No serviceProxy is passed here, so this flow is built from the topology state alone.
         override fun servicesByFqn(key: ApiFqn): Flow<Map<InstanceId, fleet.api.topology.Provider>> {
            return ServicesByFqnMapFlow(topologyFlow, key)
         }
      })
   }
}

/*
 * Serializable sealed set of topology changes, carrying one provider with its id, a lone id, or a
 * whole id-to-provider map.
 */
package fleet.api.topology

import kotlinx.serialization.Serializable

@Serializable
sealed class TopologyUpdate {
  @Serializable
  data class Put(val providerId: ProviderId, val provider: Provider): TopologyUpdate()

  @Serializable
  data class Remove(val providerId: ProviderId): TopologyUpdate()

  @Serializable
  data class Reset(val providers: Map<ProviderId, Provider>): TopologyUpdate()
}

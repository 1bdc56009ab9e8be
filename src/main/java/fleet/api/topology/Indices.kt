/*
 * Keeps an immutable registry of providers plus three reverse lookups: capability instance to
 * provider, serving host to provider, and API name to implementing instance ids. put and remove
 * return a fresh Indices built from persistent maps and leave the receiver unchanged, so callers
 * start from EMPTY and keep each returned value.
 */
package fleet.api.topology

import fleet.api.HostId
import fleet.rpc.core.InstanceId
import fleet.util.update
import kotlinx.collections.immutable.PersistentMap
import kotlinx.collections.immutable.persistentHashMapOf
import kotlinx.collections.immutable.persistentSetOf

data class Indices(
  val providers: PersistentMap<ProviderId, Provider>,
  val byServiceId: PersistentMap<InstanceId, ProviderId>,
  val byServingHostId: PersistentMap<HostId, ProviderId>,
  val byApiFqn: PersistentMap<ApiFqn, Set<InstanceId>>,
) {
  fun put(providerId: ProviderId, provider: Provider): Indices {
    val providers = providers.put(providerId, provider)
    // Each capability's instance id points back to this provider; an id that is already present is
    // overwritten without any check.
    val byServiceId = provider.capabilities.values.fold(byServiceId) { acc, capability -> acc.put(capability.instanceId, providerId) }
    val byApiFqn = provider.capabilities.entries.fold(byApiFqn) {  acc, (apiFqn, capability) ->
      acc.update(apiFqn) {
        it?.plus(capability.instanceId) ?: persistentSetOf(capability.instanceId)
      }
    }
    val byServingHostId = provider.servingHostId?.let { servingHostId ->
      byServingHostId.update(servingHostId) {
        // Only one provider may serve a given host, so a second provider claiming the same host
        // throws IllegalStateException.
        if (it != null) error("conflicting topology, both $it and $providerId declare to serve host $servingHostId")
        providerId
      }
    } ?: byServingHostId

    return Indices(providers, byServiceId, byServingHostId, byApiFqn)
  }

  fun remove(providerId: ProviderId): Indices {
    val provider = providers[providerId] ?: return this
    val providers = providers.remove(providerId)
    val byServiceId = provider.capabilities.values.fold(byServiceId) { acc, capability -> acc.remove(capability.instanceId) }
    val byApiFqn = provider.capabilities.entries.fold(byApiFqn) {  acc, (apiFqn, capability) ->
      acc.update(apiFqn) {
        // Yields null instead of an empty set once the last instance id for that API is taken out.
        it?.minus(capability.instanceId)?.takeIf { it.isNotEmpty() }
      }
    }
    val byServingHostId = provider.servingHostId?.let {
      // Removes the host entry only while it still maps to this provider.
      byServingHostId.remove(it, providerId) ?: byServingHostId
    } ?: byServingHostId
    return Indices(providers, byServiceId, byServingHostId, byApiFqn)
  }

  companion object {
    val EMPTY = Indices(persistentHashMapOf(), persistentHashMapOf(), persistentHashMapOf(), persistentHashMapOf())
  }
}

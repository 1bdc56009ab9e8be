package fleet.api.topology

import fleet.rpc.core.InstanceId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * For each topology state, every instance serving the API named fqn, with the provider that holds it.
 */
internal class ServicesByFqnMapFlow(
  topologyFlow: StateFlow<Indices>,
  fqn: ApiFqn,
) : Flow<Map<InstanceId, Provider>> by topologyFlow
  .map({ indices ->
    indices.byApiFqn[fqn].orEmpty().associateWith { instanceId ->
      indices.providers.getValue(indices.byServiceId.getValue(instanceId))
    }
  })
  .distinctUntilChanged()

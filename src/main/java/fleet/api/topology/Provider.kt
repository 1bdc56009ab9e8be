package fleet.api.topology

import fleet.api.HostId
import fleet.api.HostIdSerializer
import fleet.rpc.core.InstanceId
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * The services a provider offers, one per API, and the host it serves, if any.
 */
@Serializable
data class Provider(
  val capabilities: Map<ApiFqn, Capability>,
  @Serializable(HostIdSerializer::class)
  val servingHostId: HostId?,
) {
  /**
   * One service instance; meta is the service's meta data, encoded with its ApiKey's serializer.
   */
  @Serializable
  data class Capability(val instanceId: InstanceId, val meta: JsonElement)
}

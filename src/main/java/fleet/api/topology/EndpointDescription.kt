/*
 * Serializable record of a process, the host it runs on and an optional display name, using custom
 * id serializers.
 */
package fleet.api.topology

import fleet.api.HostId
import fleet.api.HostIdSerializer
import kotlinx.serialization.Serializable

@Serializable
data class EndpointDescription(
  @Serializable(ProcessIdSerializer::class)
  val processId: ProcessId,
  @Serializable(HostIdSerializer::class)
  val runningOnHostId: HostId,
  val presentableName: String? = null
)

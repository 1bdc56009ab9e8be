package fleet.api

import kotlinx.serialization.Serializable

/**
 * CPU usage snapshot: the share of CPU time in use, from 0.0 (idle) to 1.0 (all processors busy).
 */
@Serializable
data class CpuUsage(
  val load: Double,
)

package fleet.api

import kotlinx.serialization.Serializable

/**
 * Memory usage snapshot: bytes in use and total bytes.
 */
@Serializable
data class MemoryUsage(
  val usedBytes: Long,
  val totalBytes: Long,
)

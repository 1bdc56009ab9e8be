/*
 * Defines two serializable cleanup policies based on unused time; each SerialName string is the
 * wire tag that selects its variant.
 */
package fleet.api

import kotlin.time.Duration
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface CleanupRule {
  @Serializable
  @SerialName("ByTimeUnused")
  data class ByTimeUnused(val maxTimeUnused: Duration) : CleanupRule

  @Serializable
  @SerialName("ByTimeUnusedExceptMRU")
  data class ByTimeUnusedExceptMRU(val maxTimeUnused: Duration, val namespace: Namespace) :
    CleanupRule
}

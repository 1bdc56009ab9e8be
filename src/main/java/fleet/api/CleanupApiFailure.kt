/*
 * Serializable failure type for cleanup calls; InternalError carries only an error message string.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed interface CleanupApiFailure {
  @Serializable
  @SerialName("InternalError")
  data class InternalError(val error: String) : CleanupApiFailure
}

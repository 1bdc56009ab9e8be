/*
 * Serializable sealed error type whose single case carries a failure message.
 */
package fleet.api.navigation

import kotlinx.serialization.Serializable

@Serializable
sealed class LazyLocationError {
  @Serializable
  data class FailedToResolve(val message: String) : LazyLocationError()
}

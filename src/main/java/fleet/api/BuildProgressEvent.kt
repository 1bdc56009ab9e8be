/*
 * Base of a sealed, serializable family of build progress events, each with a numeric id.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
sealed class BuildProgressEvent {
  abstract val id: Long
}

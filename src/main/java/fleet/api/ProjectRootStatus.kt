/*
 * Enumerates project root states as a sealed, serializable hierarchy; fixed serial names keep each
 * variant's serialized type tag independent of Kotlin class names.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ProjectRootStatus {
  @Serializable
  @SerialName("Ready")
  data object Ready : ProjectRootStatus()

  @Serializable
  @SerialName("Ignored")
  data object Ignored : ProjectRootStatus()

  /**
   * Only this and Failed carry text.
   */
  @Serializable
  @SerialName("Configuring")
  data class Configuring(val description: String) : ProjectRootStatus()

  @Serializable
  @SerialName("Failed")
  data class Failed(val reason: String) : ProjectRootStatus()

  @Serializable
  @SerialName("Opening")
  data object Opening : ProjectRootStatus()
}

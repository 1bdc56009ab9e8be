package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a symlink points at: an existing entry with its attributes, or a target that could not be
 * resolved (missing, or a loop). The SerialName strings are the wire tags.
 */
@Serializable
sealed class SymlinkTarget {
  /**
   * These attributes describe the entry the link resolves to.
   */
  @Serializable
  @SerialName("Target")
  data class Target(val attributes: FileAttributes) : SymlinkTarget()

  /**
   * Unresolved carries no detail, so a missing target and a loop look the same.
   */
  @Serializable
  @SerialName("Unresolved")
  data object Unresolved : SymlinkTarget()
}

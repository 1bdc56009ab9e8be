package fleet.api

import kotlinx.serialization.Serializable

/**
 * A path as it travels between client and server: its components from the root down, so it does
 * not depend on either side's separator.
 */
@Serializable
data class ProtocolPath(val components: List<String>) {
  /**
   * The last component: the name of the file or directory the path points at.
   */
  val name: String
    get() = components.last()
}

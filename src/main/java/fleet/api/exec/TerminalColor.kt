package fleet.api.exec

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each colour kind needs its own SerialName tag; that tag is its wire form.
 */
@Serializable
sealed class TerminalColor {
  /**
   * A colour of the terminal's palette, by its index.
   */
  @Serializable
  @SerialName("Indexed")
  data class Indexed(val index: Int) : TerminalColor()
}

package fleet.api.exec

import kotlinx.serialization.Serializable

/**
 * How reported mouse events are encoded: the xterm default, or the UTF-8, SGR or urxvt extension.
 */
@Serializable
enum class MouseFormat {
  /**
   * These values travel by constant name; renaming one changes what peers decode.
   */
  MOUSE_FORMAT_XTERM,
  MOUSE_FORMAT_UTF8,
  MOUSE_FORMAT_SGR,
  MOUSE_FORMAT_URXVT
}

package fleet.api.exec

import kotlinx.serialization.Serializable

/**
 * Exec renderer description of mouse modes and formats
 */
@Serializable
data class MouseModeInfo(
  val mode: MouseMode,
  val format: MouseFormat
) {
  companion object {
    /**
     * Starting state: no mouse reporting, with the xterm encoding as the format.
     */
    val Default = MouseModeInfo(MouseMode.MOUSE_REPORTING_NONE, MouseFormat.MOUSE_FORMAT_XTERM)
  }
}

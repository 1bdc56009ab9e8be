package fleet.api.exec

import kotlinx.serialization.Serializable

/**
 * Which mouse events the terminal reports: none, button presses and releases, those plus motion
 * while a button is held, or all motion.
 */
@Serializable
enum class MouseMode {
  /**
   * Ordered from fewest to most reported events; constants travel by name.
   */
  MOUSE_REPORTING_NONE,
  MOUSE_REPORTING_NORMAL,
  MOUSE_REPORTING_BUTTON_MOTION,
  MOUSE_REPORTING_ALL_MOTION
}

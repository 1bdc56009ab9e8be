/*
 * Serializable choice between application and numeric keypad modes.
 */
package fleet.api.exec

import kotlinx.serialization.Serializable

@Serializable
enum class KeypadMode {
  APPLICATION,
  NUMERIC
}

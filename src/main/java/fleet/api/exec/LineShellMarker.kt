package fleet.api.exec

import kotlinx.serialization.Serializable

/**
 * A shell integration mark on a line: where the prompt starts, where the command typed after it
 * starts, where that command starts running and where it finishes.
 */
@Serializable
enum class LineShellMarker {
  /**
   * These values are serialized by constant name, so renaming a constant breaks decoding on the
   * other side.
   */
  PROMPT_START,
  COMMAND_START,
  COMMAND_EXECUTED,
  COMMAND_FINISHED
}

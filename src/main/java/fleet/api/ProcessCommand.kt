package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A command sent to a spawned process through the control channel of ExecApi.exec.
 */
@Serializable
sealed class ProcessCommand {
  /**
   * A data object has one instance, so every decoded Kill equals this one.
   */
  @Serializable
  @SerialName("Kill")
  data object Kill : ProcessCommand()
}

/*
 * Represents how a process ended as a sealed set of cases, which kotlinx.serialization encodes
 * polymorphically with each case tagged by its SerialName.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ExitStatus {
  @Serializable
  @SerialName("ExitCode")
  data class ExitCode(
    val code: Int,
  ) : ExitStatus()

  @Serializable
  @SerialName("Aborted")
  data object Aborted : ExitStatus()

  /**
   * Keeps the signal as text rather than a number.
   */
  @Serializable
  @SerialName("Signal")
  data class Signal(
    val signal: String,
  ) : ExitStatus()

  @Serializable
  @SerialName("Other")
  data object Other : ExitStatus()
}

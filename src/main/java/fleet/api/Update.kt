/*
 * Describes scan events as four serializable kinds sharing a timestamp and path, letting receivers
 * decode and match on them exhaustively.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class Update {
  abstract val timestamp: ScanTimestamp
  abstract val path: ProtocolPath

  /**
   * These SerialName values are the encoded type discriminators, so editing one changes the wire
   * format.
   */
  @Serializable
  @SerialName("Changed")
  data class Changed(override val timestamp: ScanTimestamp, override val path: ProtocolPath) : Update()

  @Serializable
  @SerialName("Deleted")
  data class Deleted(override val timestamp: ScanTimestamp, override val path: ProtocolPath) : Update()

  @Serializable
  @SerialName("New")
  data class New(override val timestamp: ScanTimestamp, override val path: ProtocolPath) : Update()

  @Serializable
  @SerialName("ScanFinished")
  data class ScanFinished(override val timestamp: ScanTimestamp, override val path: ProtocolPath) : Update()
}

/*
 * Serializable choice for handling one output stream: write it to a file at a path, or drop it.
 */
package fleet.api.lrp

import fleet.api.ProtocolPath
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class OutputStrategy {
  @Serializable
  @SerialName("RedirectToFile")
  data class RedirectToFile(val path: ProtocolPath, val append: Boolean) : OutputStrategy()

  @Serializable
  @SerialName("Discard")
  object Discard: OutputStrategy()
}

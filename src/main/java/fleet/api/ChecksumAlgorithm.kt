/*
 * Serializable closed set of checksum algorithms; only Sha256 exists, serialized under that name.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ChecksumAlgorithm {
  @SerialName("Sha256")
  @Serializable
  object Sha256 : ChecksumAlgorithm()

  companion object
}

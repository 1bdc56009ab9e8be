/*
 * Represents a failed download as one of three serializable cases, each tagged by its SerialName
 * for polymorphic encoding, and each rendering a readable message through toString.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DownloadFailure {
  @Serializable
  @SerialName("HttpError")
  class HttpError(val url: String, val status: Int, val body: String) : DownloadFailure() {
    override fun toString(): String {
      return "Query to '$url' failed with status $status: $body"
    }
  }
  @Serializable
  @SerialName("DownloadError")
  class DownloadError(val error: String) : DownloadFailure() {
    override fun toString(): String {
      // Returns the stored message unchanged, with no URL or prefix added.
      return error
    }
  }
  @Serializable
  @SerialName("ChecksumValidationError")
  class ChecksumValidationError(val expectedHash: String, val actualHash: String) : DownloadFailure() {
    override fun toString(): String {
      return "Checksum validation failed, expected '$expectedHash', actual '$actualHash'"
    }
  }
}

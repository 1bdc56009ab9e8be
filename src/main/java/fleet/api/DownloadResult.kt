/*
 * Represents a download's outcome as one of three serializable states, each tagged by its
 * SerialName so decoders can tell them apart.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DownloadResult {
  companion object;

  @Serializable
  @SerialName("Downloading")
  data class Downloading(val progress: DownloadProgressInformation?) : DownloadResult() {
    companion object;
  }

  @Serializable
  @SerialName("Done")
  data class Done(val path: ProtocolPath) : DownloadResult() {
    companion object;
  }

  @Serializable
  @SerialName("Failed")
  data class Failed(val failure: DownloadFailure) : DownloadResult() {
    companion object;
  }

}

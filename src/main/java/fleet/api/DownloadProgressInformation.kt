/*
 * Carries download progress as downloaded and total counts, serializable with
 * kotlinx.serialization.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class DownloadProgressInformation(val downloaded: Long, val total: Long)

/*
 * Serializable result of fetchCacheInfo: a path and whether it is downloaded.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class DownloadCacheInfo(val path: ProtocolPath, val isDownloaded: Boolean)

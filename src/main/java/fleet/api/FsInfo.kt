package fleet.api

import kotlinx.serialization.Serializable

/**
 * The meta data an FsApi service publishes: the operating system its paths belong to.
 */
@Serializable
data class FsInfo(val os: Os)

package fleet.api

import kotlinx.serialization.Serializable

/**
 * What fileAttributes reports for a path.
 */
@Serializable
data class FileAttributes(
  val isDirectory: Boolean,
)

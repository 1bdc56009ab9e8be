package fleet.api

import kotlinx.serialization.Serializable

/**
 * What fileAttributes reports for a path; nativeAttributes is filled only when asked for with
 * withXAttrs.
 */
@Serializable
data class FileAttributes(
  val isDirectory: Boolean,
  val nativeAttributes: NativeFileAttributes? = null,
)

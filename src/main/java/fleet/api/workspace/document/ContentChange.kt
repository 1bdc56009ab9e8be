/*
 * Serializable record of one change: optional content handles before and after, a directory flag
 * for each side, and optional native file attributes, all defaulting to null or false.
 */
package fleet.api.workspace.document

import fleet.api.NativeFileAttributes
import fleet.api.workspace.document.ContentStorageApi.BlobObjectHandle

import kotlinx.serialization.Serializable

@Serializable
data class ContentChange(
  val contentBefore: BlobObjectHandle? = null,
  val contentAfter: BlobObjectHandle? = null,
  val directoryBefore: Boolean = false,
  val directoryAfter: Boolean = false,
  val fileAttributes: NativeFileAttributes? = null
)

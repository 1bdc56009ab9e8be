/*
 * Declares a remote content store. Callers upload a Blob to get a BlobObjectHandle, read it back
 * as a Blob or String, group per-file handles into a commit with createFileList, and stream
 * per-file entries with readFileHistory. The nested handle types are serializable so they can
 * travel as call arguments and results.
 */
package fleet.api.workspace.document

import fleet.api.DetectedCharset
import fleet.api.FileAddress
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.core.Blob
import fleet.util.UID
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

@Rpc
interface ContentStorageApi: RemoteApi<Unit> {
  @Serializable
  data class BlobObjectHandle(val id: UID, val fileHash: Blob, val charset: DetectedCharset, private val timestamp: Long): Comparable<BlobObjectHandle> {
    /**
     * Ordering uses only the private timestamp, so two handles with equal timestamps compare as 0
     * even when their id, hash or charset differ.
     */
    override fun compareTo(other: BlobObjectHandle): Int = timestamp.compareTo(other.timestamp)
  }

  @Serializable
  data class CommitObjectHandle(val id: UID)

  @Serializable
  data class FileListEntry(val fileAddress: FileAddress, val blob: BlobObjectHandle, val documentVersion: Long?)

  suspend fun createBlob(blob: Blob, charset: DetectedCharset? = null): BlobObjectHandle

  /**
   * Consider using [readBlob] instead.
   **/
  @Deprecated("Consider using readBlob() instead")
  suspend fun readString(handle: BlobObjectHandle): String
  suspend fun readBlob(handle: BlobObjectHandle): Blob

  suspend fun createFileList(files: List<FileListEntry>): CommitObjectHandle

  suspend fun readFileHistory(file: FileAddress): Flow<FileListEntry>
}

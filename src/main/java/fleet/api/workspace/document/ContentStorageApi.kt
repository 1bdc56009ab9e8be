package fleet.api.workspace.document

import fleet.api.DetectedCharset
import fleet.api.FileAddress
import fleet.rpc.Remote
import fleet.rpc.core.Blob

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

@Remote
interface ContentStorageApi {
  /**
   * Handles wrap just an id string, so the API passes opaque references instead of content.
   */
  @Serializable
  @JvmInline
  value class BlobObjectHandle(val blobId: String)

  @Serializable
  @JvmInline
  value class CommitObjectHandle(val commitId: String)

  @Serializable
  data class FileListEntry(
    val file: FileAddress,
    val contentChange: ContentChange,
    val charset: DetectedCharset? = null,
  )

  suspend fun createBlob(
    blob: Blob,
    charset: DetectedCharset? = null
  ): BlobObjectHandle

  suspend fun readString(handle: BlobObjectHandle): String
  suspend fun readBlob(handle: BlobObjectHandle): Blob
  suspend fun createFileList(files: List<FileListEntry>): CommitObjectHandle
  /**
   * This returns a stream of entries rather than a single value. The descriptor declares it as
   * RemoteKind.Flow.
   */
  suspend fun readFileHistory(file: FileAddress): Flow<FileListEntry>
}

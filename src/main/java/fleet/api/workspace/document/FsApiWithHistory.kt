/*
 * Lists file store operations that use protocol paths and content storage handles. These include
 * reading, deleting a file or directory tree, which returns DeletedPath records, writing from a
 * byte channel or a stored handle, creating directories, and checking size limits. Most operations
 * return an RpcResult with an IOError on failure.
 */
package fleet.api.workspace.document

import fleet.api.IOError
import fleet.api.OpenMode
import fleet.api.ProtocolPath
import fleet.api.RpcResult
import fleet.rpc.core.Blob
import kotlinx.coroutines.channels.ReceiveChannel

interface FsApiWithHistory {
  suspend fun readFileStoreContent(path: ProtocolPath): RpcResult<ContentStorageApi.BlobObjectHandle, IOError>

  suspend fun deleteFileStoreContent(path: ProtocolPath): RpcResult<DeletedPath, IOError>

  suspend fun deleteDirectoryStoreContent(deletionRoot: ProtocolPath): RpcResult<List<DeletedPath>, IOError>

  /**
   * The bytes arrive as a channel of Blob chunks. Unless given, expectedHash is null and openMode
   * is OpenMode.Existing.
   */
  suspend fun writeFileStoreContents(path: ProtocolPath, byteStream: ReceiveChannel<Blob>, expectedHash: Blob? = null, openMode: OpenMode = OpenMode.Existing): RpcResult<ContentChange, IOError>

  /**
   * This writes from an existing content handle instead of a stream. It returns a Blob on success
   * and shares the same defaults as writeFileStoreContents.
   */
  suspend fun writeFile(path: ProtocolPath, content: ContentStorageApi.BlobObjectHandle, expectedHash: Blob? = null, openMode: OpenMode = OpenMode.Existing): RpcResult<Blob, IOError>

  suspend fun isTooLargeToStoreContents(path: ProtocolPath): Boolean

  suspend fun createDirectoryAll(path: ProtocolPath): RpcResult<List<ProtocolPath>, IOError>
}

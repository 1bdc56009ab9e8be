/*
 * Turns every write-side call of FsApi shown here into an UnsupportedOperationException, so a
 * subclass only has to supply the read operations. Callers get a thrown exception, not an
 * RpcResult error, and no argument is inspected beyond the path quoted in the message.
 */
package fleet.api

import fleet.rpc.core.Blob
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Rejects any operations that modify the file system.
 */
abstract class ReadonlyFsApi : FsApi {
  override suspend fun createDirectoryAll(path: ProtocolPath): RpcResult<Unit, IOError> {
    unsupported(path)
  }
  override suspend fun delete(path: ProtocolPath, recursive: Boolean): RpcResult<Unit, IOError> {
    unsupported(path)
  }
  /**
   * Move and copy quote the target, the location that would be written, rather than the source.
   */
  override suspend fun moveFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError> {
    unsupported(target)
  }
  override suspend fun copyFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError> {
    unsupported(target)
  }
  override suspend fun copyDirectory(source: ProtocolPath, target: ProtocolPath): RpcResult<Unit, IOError> {
    unsupported(target)
  }
  override suspend fun setExecutable(path: ProtocolPath, executable: Boolean): RpcResult<Unit, IOError> {
    unsupported(path)
  }
  /**
   * Throws at the call itself instead of returning a Deferred, so byteStream is never read.
   */
  override suspend fun writeFile(
    path: ProtocolPath,
    byteStream: ReceiveChannel<Blob>,
    expectedHash: Blob?,
    openMode: OpenMode,
  ): Deferred<RpcResult<Blob, IOError>> {
    unsupported(path)
  }
  override suspend fun createFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>?): Deferred<RpcResult<Unit, IOError>> {
    unsupported(path)
  }
  override suspend fun writeFileAttributes(path: ProtocolPath, followSymlinks: Boolean, attributes: NativeFileAttributes): RpcResult<Unit, IOError> {
    unsupported(path)
  }

  /**
   * Declared Nothing so each override above compiles without a return value.
   */
  private fun unsupported(writePath: ProtocolPath): Nothing {
    throw UnsupportedOperationException("${javaClass.simpleName} is a read-only file system, consider treating it another way. write path=$writePath")
  }
}

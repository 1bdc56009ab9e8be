package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.core.Blob
import fleet.rpc.remoteApiDescriptor
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * Method names and parameter order here are what FsApiClientStub passes to its invocation handler,
 * so renaming or reordering a method means changing the stub to match.
 */
@Rpc
interface FsApi : RemoteApi<FsInfo> {

  suspend fun createTempDir(): ProtocolPath
  suspend fun userHome(): ProtocolPath
  suspend fun cachesDir(): ProtocolPath

  suspend fun getGreeting(): FsdGreeting

  /**
   * readSymlinks defaults to true; only withAttrs must always be given.
   */
  suspend fun listDirectory(path: ProtocolPath, withAttrs: Boolean, readSymlinks: Boolean = true): RpcResult<List<FileInfo>, IOError>
  suspend fun canonicalize(path: ProtocolPath): RpcResult<ProtocolPath, IOError>
  suspend fun fileAttributes(path: ProtocolPath, followSymlinks: Boolean, withXAttrs: Boolean): RpcResult<FileAttributes, IOError>
  suspend fun writeFileAttributes(path: ProtocolPath, followSymlinks: Boolean, attributes: NativeFileAttributes): RpcResult<Unit, IOError>
  suspend fun fileHash(path: ProtocolPath): RpcResult<Blob, IOError>
  suspend fun setExecutable(path: ProtocolPath, executable: Boolean): RpcResult<Unit, IOError>
  /**
   * The outcome is a Deferred awaited apart from the call itself; byteStream may be null, which is
   * its default.
   */
  suspend fun createFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>? = null): Deferred<RpcResult<Unit, IOError>>
  suspend fun createDirectoryAll(path: ProtocolPath): RpcResult<Unit, IOError>
  suspend fun delete(path: ProtocolPath, recursive: Boolean): RpcResult<Unit, IOError>
  suspend fun readSymlink(path: ProtocolPath): RpcResult<ProtocolPath, IOError>

  suspend fun moveFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError>
  suspend fun sameFile(source: ProtocolPath, target: ProtocolPath): RpcResult<Boolean, IOError>
  suspend fun copyFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError>
  suspend fun copyDirectory(source: ProtocolPath, target: ProtocolPath): RpcResult<Unit, IOError>

  /**
   * Each element on the caller's channel is an RpcResult, so an error can arrive inside the stream
   * as well as in the returned result.
   */
  suspend fun readFile(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<Unit, IOError>
  suspend fun readFileWithAttributes(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<FileAttributes, IOError>

  /**
   * Defaults are no expected hash and OpenMode.Existing; on success the Deferred carries a Blob.
   */
  suspend fun writeFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>, expectedHash: Blob? = null, openMode: OpenMode = OpenMode.Existing): Deferred<RpcResult<Blob, IOError>>
  suspend fun detectCharset(path: ProtocolPath): RpcResult<DetectedCharset, IOError>

  /**
   * The key serializes FsInfo, the same type RemoteApi is parameterised with.
   */
  companion object : ApiKey<FsApi> by ApiKey(serializer = FsInfo.Companion.serializer(), default = remoteApiDescriptor())
}

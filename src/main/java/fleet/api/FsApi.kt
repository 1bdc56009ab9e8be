/*
 * Declares a remote file-system API whose operations report errors as an IOError inside an
 * RpcResult rather than throwing, and adds client helpers on top of it. Writes pair a launched
 * producer, which pushes a ByteArray or InputStream into a channel, with the remote call that
 * consumes the other end. Reads let the remote side fill a channel that readingBlob drains into
 * one array. unwrap and ioException turn an IOError into the matching java.nio exception, while
 * ioError and io map exceptions back to IOError.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.core.Blob
import fleet.rpc.core.BlobSerializer
import fleet.rpc.remoteApiDescriptor
import fleet.util.channels.channels
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.nio.file.DirectoryNotEmptyException
import java.nio.file.FileAlreadyExistsException
import java.nio.file.FileSystemException
import java.nio.file.NoSuchFileException
import java.nio.file.NotDirectoryException

/**
 * The remote interface is found through the companion ApiKey, built from FsInfo's serializer and a
 * descriptor from remoteApiDescriptor. createFile and writeFile return a Deferred, so the helpers
 * below can keep feeding the byte stream while the result is pending.
 */
@Rpc
interface FsApi : RemoteApi<FsInfo> {

  suspend fun createTempDir(): ProtocolPath
  suspend fun userHome(): ProtocolPath
  suspend fun cachesDir(): ProtocolPath

  suspend fun getGreeting(): FsdGreeting

  suspend fun listDirectory(path: ProtocolPath, withAttrs: Boolean, readSymlinks: Boolean = true): RpcResult<List<FileInfo>, IOError>
  suspend fun canonicalize(path: ProtocolPath): RpcResult<ProtocolPath, IOError>
  suspend fun fileAttributes(path: ProtocolPath, followSymlinks: Boolean, withXAttrs: Boolean): RpcResult<FileAttributes, IOError>
  suspend fun writeFileAttributes(path: ProtocolPath, followSymlinks: Boolean, attributes: NativeFileAttributes): RpcResult<Unit, IOError>
  suspend fun fileHash(path: ProtocolPath): RpcResult<Blob, IOError>
  suspend fun setExecutable(path: ProtocolPath, executable: Boolean): RpcResult<Unit, IOError>
  suspend fun createFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>? = null): Deferred<RpcResult<Unit, IOError>>
  suspend fun createDirectoryAll(path: ProtocolPath): RpcResult<Unit, IOError>
  suspend fun delete(path: ProtocolPath, recursive: Boolean): RpcResult<Unit, IOError>
  suspend fun readSymlink(path: ProtocolPath): RpcResult<ProtocolPath, IOError>

  suspend fun moveFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError>
  suspend fun sameFile(source: ProtocolPath, target: ProtocolPath): RpcResult<Boolean, IOError>
  suspend fun copyFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError>
  suspend fun copyDirectory(source: ProtocolPath, target: ProtocolPath): RpcResult<Unit, IOError>

  suspend fun readFile(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<Unit, IOError>
  suspend fun readFileWithAttributes(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<FileAttributes, IOError>

  suspend fun writeFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>, expectedHash: Blob? = null, openMode: OpenMode = OpenMode.Existing): Deferred<RpcResult<Blob, IOError>>
  suspend fun detectCharset(path: ProtocolPath): RpcResult<DetectedCharset, IOError>

  companion object : ApiKey<FsApi> by ApiKey(serializer = FsInfo.serializer(), default = remoteApiDescriptor())
}

val FileInfo.isDirectory
  get() = fileType == FileType.Directory

val FileInfo.isRegular
  get() = fileType == FileType.Regular

val FileInfo.isSymlink
  get() = fileType == FileType.Symlink

/**
 * Gives true for a directory, and for a symlink whose target is a SymlinkTarget.Target with
 * directory attributes. It gives null only when a symlink has no symlinkTarget at all, and false
 * otherwise, including a target of another SymlinkTarget kind.
 */
fun FileInfo.isDirectoryOrDirectorySymlinkOrNull(): Boolean? =
  when {
    isDirectory -> true
    isSymlink -> symlinkTarget?.let { it is SymlinkTarget.Target && it.attributes.isDirectory }
    else -> false
  }

fun FileInfo.isDirectoryOrDirectorySymlink(): Boolean =
  isDirectoryOrDirectorySymlinkOrNull() ?: false

fun IOError.message(): String =
  when (this) {
    is IOError.DirectoryNotEmpty -> this.message
    is IOError.FileAlreadyExists -> this.message
    is IOError.FileHashMismatch -> this.message
    is IOError.FileNotFound -> this.message
    is IOError.NotDirectory -> this.message
    is IOError.InvalidInput -> this.message
    is IOError.Other -> this.message
    is IOError.PermissionDenied -> this.message
  }

/**
 * Binary content is treated as UTF-8; the other cases look the name up with Charset.forName, which
 * throws for names the JVM does not support.
 */
fun DetectedCharset.toJavaCharset(): java.nio.charset.Charset {
  return when (this) {
    is DetectedCharset.Binary -> Charsets.UTF_8
    is DetectedCharset.Charset -> java.nio.charset.Charset.forName(name)
    is DetectedCharset.Unknown -> java.nio.charset.Charset.forName(fallbackCharset)
  }
}

/**
 * Returns the bytes after a recognised byte order mark, paired with that mark, or the array itself
 * and null. The three-byte UTF-8 mark is tried first, then the four-byte UTF-32 marks before the
 * two-byte UTF-16 ones, because the UTF-32LE mark begins with the UTF-16LE mark and would
 * otherwise be cut after two bytes.
 */
fun ByteArray.stripBOM(charset: Charset): Pair<ByteArray, ByteArray?> {
  if (this.size > 3 && this.copyOfRange(0, 3).contentEquals(Bom.UTF8_BOM)) return this.copyOfRange(3, this.size) to this.copyOfRange(0, 3)
  if (this.size > 4) {
    val candidateBOM = this.copyOfRange(0, 4)
    if (candidateBOM.contentEquals(Bom.UTF32BE_BOM) || candidateBOM.contentEquals(Bom.UTF32LE_BOM)) return this.copyOfRange(4, this.size) to candidateBOM
  }
  if (this.size > 2) {
    val candidateBOM = this.copyOfRange(0, 2)
    if (candidateBOM.contentEquals(Bom.UTF16BE_BOM) || candidateBOM.contentEquals(Bom.UTF16LE_BOM)) return this.copyOfRange(2, this.size) to candidateBOM
  }
  return this to null
}

/**
 * UTF_16 and UTF_32, which name no byte order, get the big-endian mark; any charset not listed,
 * UTF-8 included, gives null.
 */
fun Charset.getBom(): ByteArray? = when {
  this == Charsets.UTF_16 || this == Charsets.UTF_16BE -> Bom.UTF16BE_BOM
  this == Charsets.UTF_16LE -> Bom.UTF16LE_BOM
  this == Charsets.UTF_32 || this == Charsets.UTF_32BE -> Bom.UTF32BE_BOM
  this == Charsets.UTF_32LE -> Bom.UTF32LE_BOM
  else -> null
}

/**
 * A null receiver falls back to UTF-8, the same as a Binary result.
 */
fun DetectedCharset?.toJavaCharsetOrDefault(): java.nio.charset.Charset =
  this?.toJavaCharset() ?: Charsets.UTF_8

suspend fun FsApi.createFile(path: ProtocolPath): RpcResult<Unit, IOError> =
  createFile(path, null).await()

/**
 * A child coroutine sends the bytes while this one awaits the remote result. coroutineScope
 * returns only after both finish, and a failure in either cancels the other.
 */
suspend fun FsApi.createFile(path: ProtocolPath, bytes: ByteArray): RpcResult<Unit, IOError> {
  val (byteSender, byteReceiver) = channels<Blob>()
  return coroutineScope {
    launch {
      sendBytes(byteSender, bytes)
    }
    createFile(path, byteReceiver)
      .await()
  }
}

suspend fun FsApi.createFileThrowing(path: ProtocolPath, bytes: ByteArray): Unit =
  createFile(path, bytes).unwrap()

/**
 * Reading the InputStream runs on Dispatchers.IO because InputStream reads block; the remote
 * result is awaited before the scope ends.
 */
suspend fun FsApi.writeFile(path: ProtocolPath, content: InputStream, expectedHash: Blob? = null, openMode: OpenMode = OpenMode.Existing) {
  val (bytesSender, bytesReceiver) = channels<Blob>()
  coroutineScope {
    launch(Dispatchers.IO) {
      copyStream(content, bytesSender)
    }
    writeFile(path, bytesReceiver, expectedHash, openMode).await()
  }
}

suspend fun FsApi.fileAttributes(path: ProtocolPath): RpcResult<FileAttributes, IOError> {
  return fileAttributes(path, false, false)
}

/**
 * A child coroutine streams the array into one end of a fresh channel pair while f gets the other
 * end, and the scope waits for both before returning f's result.
 */
suspend fun <T> FsApi.adaptWrite(bytes: ByteArray, f: suspend (ReceiveChannel<Blob>) -> T): T {
  val (bytesSender, bytesReceiver) = channels<Blob>()
  return coroutineScope {
    launch {
      sendBytes(bytesSender, bytes)
    }
    f(bytesReceiver)
  }
}

suspend fun FsApi.writeFileAndUnwrap(path: ProtocolPath, bytes: ByteArray, expectedHash: Blob? = null, openMode: OpenMode = OpenMode.Existing): Blob {
  return writeFile(path, bytes, expectedHash, openMode).unwrap()
}

suspend fun FsApi.writeFile(path: ProtocolPath, bytes: ByteArray, expectedHash: Blob? = null, openMode: OpenMode = OpenMode.Existing): RpcResult<Blob, IOError> =
  adaptWrite(bytes) {
    writeFile(path, it, expectedHash, openMode).await()
  }

suspend fun FsApi.readFileAndUnwrap(path: ProtocolPath): ByteArray =
  readFile(path).unwrap()

suspend fun FsApi.readFile(path: ProtocolPath) =
  readingBlob { chan ->
    readFile(path, chan)
  }.map { it.first }

suspend fun FsApi.readFileWithAttributes(path: ProtocolPath): RpcResult<Pair<ByteArray, FileAttributes>, IOError> =
  readingBlob { chan ->
    readFileWithAttributes(path, chan)
  }

/**
 * Hands the send end to body and takes body's own result first, returning its failure at once.
 * Chunks are then appended in arrival order until the channel closes, so chunks [1,2] and [3]
 * yield [1,2,3]. The first Failure chunk ends the read with its error, and consume cancels the
 * receive end on every exit.
 */
private suspend fun <T : Any> FsApi.readingBlob(body: suspend FsApi.(SendChannel<RpcResult<Blob, IOError>>) -> RpcResult<T, IOError>): RpcResult<Pair<ByteArray, T>, IOError> {
  val (send, receive) = channels<RpcResult<Blob, IOError>>()
  return receive.consume {
    val result = body(send).onFailure { return RpcResult.failure(it) }

    val buffer = ByteArrayOutputStream()

    for (response in receive) {
      when (response) {
        is RpcResult.Success -> buffer.writeBytes(response.value.bytes)
        is RpcResult.Failure -> return RpcResult.failure(response.error)
      }
    }

    RpcResult.success(buffer.toByteArray() to result)
  }
}

suspend fun FsApi.listDirectoryOrNull(path: ProtocolPath, withAttrs: Boolean, readSymlinks: Boolean = true): List<FileInfo>? =
  this.listDirectory(path, withAttrs, readSymlinks).getOrNull()

/**
 * unwrap throws an IOException subtype for every IOError, so any failed result becomes null;
 * exceptions of other types still propagate.
 */
suspend fun FsApi.fileAttributesOrNull(path: ProtocolPath, followSymlinks: Boolean = false, withXAttrs: Boolean = false): FileAttributes? =
  try {
    fileAttributes(path, followSymlinks, withXAttrs).unwrap()
  }
  catch (ioex: IOException) {
    null
  }

/**
 * Unlike fileAttributesOrNull, this follows symlinks by default.
 */
suspend fun FsApi.exists(path: ProtocolPath, followSymlinks: Boolean = true): Boolean =
  this.fileAttributesOrNull(path, followSymlinks) != null

/**
 * Replaces only the last path component: components [a, b, c] with newName d become [a, b, d]. A
 * moveFile failure is thrown.
 */
suspend fun FsApi.rename(path: ProtocolPath, newName: String, openMode: OpenMode) {
  val newPath = path.copy(components = path.components.dropLast(1) + newName)
  moveFile(path, newPath, openMode).unwrap()
}

fun <T : Any> RpcResult<T, IOError>.unwrap(): T =
  when (this) {
    is RpcResult.Failure -> throw error.ioException()
    is RpcResult.Success -> value
  }

/**
 * FileHashMismatch becomes a FileSystemException with the message as file and the serialized
 * actual hash as reason. PermissionDenied, InvalidInput and Other all become a plain IOException.
 */
fun IOError.ioException(): IOException =
  when (this) {
    is IOError.DirectoryNotEmpty -> DirectoryNotEmptyException(message)
    is IOError.FileAlreadyExists -> FileAlreadyExistsException(message)
    is IOError.FileHashMismatch -> FileSystemException(message, null, BlobSerializer.toData(actualHash))
    is IOError.FileNotFound -> NoSuchFileException(message)
    is IOError.PermissionDenied -> IOException(message)
    is IOError.NotDirectory -> NotDirectoryException(message)
    is IOError.InvalidInput -> IOException(message)
    is IOError.Other -> IOException(message)
  }

/**
 * Only these four java.nio types get specific errors, and null messages become empty strings. A
 * round trip through ioException therefore turns PermissionDenied, InvalidInput and
 * FileHashMismatch into Other.
 */
fun Throwable.ioError(): IOError =
  when (this) {
    is NoSuchFileException -> IOError.FileNotFound(message.orEmpty())
    is NotDirectoryException -> IOError.NotDirectory(message.orEmpty())
    is FileAlreadyExistsException -> IOError.FileAlreadyExists(message.orEmpty())
    is DirectoryNotEmptyException -> IOError.DirectoryNotEmpty(message.orEmpty())
    else -> IOError.Other(message.orEmpty())
  }

/**
 * Lists the directory with attributes. A listing error or no match gives null; otherwise the first
 * matching entry in listing order becomes a child address with that entry's name.
 */
suspend fun FileAddress.firstChildOrNull(fsService: FsApi, filter: (FileInfo) -> Boolean): FileAddress? {
  return fsService.listDirectory(this.path, true).getOrNull()?.firstOrNull { filter(it) }?.let { child(it.name) }
}

/**
 * Only IOException is caught and mapped through ioError; other throwables propagate out of the
 * inlined body.
 */
inline fun <T : Any> io(body: () -> T): RpcResult<T, IOError> =
  try {
    body().toRpcResult()
  }
  catch (ex: IOException) {
    RpcResult.failure(ex.ioError())
  }

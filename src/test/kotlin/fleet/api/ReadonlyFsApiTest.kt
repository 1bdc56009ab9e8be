/*
 * Checks that every write method of ReadonlyFsApi throws UnsupportedOperationException whose
 * message names the target path and not the source. ReadOnly implements only the read methods,
 * each throwing if reached, so the refusals come from ReadonlyFsApi itself. Each write is a
 * suspend lambda with a ReadonlyFsApi receiver run on ReadOnly; one that returns instead of
 * throwing yields a null message and fails the check.
 */
package fleet.api

import fleet.rpc.core.Blob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/**
 * Every override here is a read that throws if called; all writes are inherited unchanged.
 */
private object ReadOnly : ReadonlyFsApi() {
  override suspend fun createTempDir(): ProtocolPath = TODO()
  override suspend fun userHome(): ProtocolPath = TODO()
  override suspend fun cachesDir(): ProtocolPath = TODO()
  override suspend fun getGreeting(): FsdGreeting = TODO()
  override suspend fun listDirectory(path: ProtocolPath, withAttrs: Boolean, readSymlinks: Boolean): RpcResult<List<FileInfo>, IOError> = TODO()
  override suspend fun canonicalize(path: ProtocolPath): RpcResult<ProtocolPath, IOError> = TODO()
  override suspend fun fileAttributes(path: ProtocolPath, followSymlinks: Boolean, withXAttrs: Boolean): RpcResult<FileAttributes, IOError> = TODO()
  override suspend fun fileHash(path: ProtocolPath): RpcResult<Blob, IOError> = TODO()
  override suspend fun readSymlink(path: ProtocolPath): RpcResult<ProtocolPath, IOError> = TODO()
  override suspend fun sameFile(source: ProtocolPath, target: ProtocolPath): RpcResult<Boolean, IOError> = TODO()
  override suspend fun readFile(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<Unit, IOError> = TODO()
  override suspend fun readFileWithAttributes(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<FileAttributes, IOError> = TODO()
  override suspend fun detectCharset(path: ProtocolPath): RpcResult<DetectedCharset, IOError> = TODO()
}

class ReadonlyFsApiTest {
  @Test
  fun `every write is refused naming the path written`() = runBlocking {
    // Distinct names let a message that mentions the source be told apart from one naming the
    // target.
    val source = ProtocolPath(listOf("SOURCE"))
    val target = ProtocolPath(listOf("TARGET"))
    val writes = listOf<suspend ReadonlyFsApi.() -> Any?>(
      { createDirectoryAll(target) },
      { delete(target, true) },
      { moveFile(source, target, OpenMode.Create) },
      { copyFile(source, target, OpenMode.Create) },
      { copyDirectory(source, target) },
      { setExecutable(target, true) },
      { writeFile(target, Channel()) },
      { createFile(target) },
      { writeFileAttributes(target, false, NativeFileAttributes.Posix(0)) },
    )
    for ((i, write) in writes.withIndex()) {
      // Only UnsupportedOperationException is caught; any other exception fails the test outright.
      val message = try { ReadOnly.write(); null } catch (e: UnsupportedOperationException) { e.message }
      // The message must contain "write path=TARGET" for every write, including moves and copies.
      assertTrue(message?.contains("write path=$target") == true, "write $i: $message")
      // Reached only once the previous assertion has shown the message is non-null.
      assertFalse(message!!.contains("SOURCE"), message)
    }
  }
}

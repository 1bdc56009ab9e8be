/*
 * Exercises FsApi client helpers against an in-memory FsApi reached through bind, so every call
 * passes through the generated descriptor and JSON encoding of data. MemFs keeps file bytes by
 * path and a set of directories, records the size of each written blob, and can be told to fail
 * attribute lookups or to send an error after each read chunk. Tests cover chunked upload and
 * whole reads, listing, existence, rename and child search, mapping IOError values to IOExceptions
 * and back, reads aborted by a failed chunk, and directory-symlink checks.
 */
package fleet.api

import fleet.rpc.core.Blob
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.file.DirectoryNotEmptyException
import java.nio.file.FileAlreadyExistsException
import java.nio.file.FileSystemException
import java.nio.file.NoSuchFileException
import java.nio.file.NotDirectoryException
import java.util.Base64
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/**
 * Builds a path from its components: p("d", "a") has components ["d", "a"].
 */
private fun p(vararg c: String) = ProtocolPath(c.toList())

/** Files and directories in maps; reads come back in 50 000-byte chunks. */
private class MemFs : FsApi {
  // Keys are full paths; a file's parent is its components without the last one.
  val files = HashMap<ProtocolPath, ByteArray>()
  // Only p("d") is a directory unless a test adds more; writing a file creates no directory.
  val dirs = hashSetOf(p("d"))
  // Size of each blob writeFile receives, in arrival order, showing how the client splits its
  // upload.
  val writtenChunks = ArrayList<Int>()
  // When set, every fileAttributes call fails with this error, whatever the path.
  var attrError: IOError? = null
  // When set, readFileWithAttributes sends this failure after every data chunk.
  var streamError: IOError? = null

  // Missing paths report FileNotFound with the path's text as message.
  private fun missing(path: ProtocolPath) = IOError.FileNotFound("$path")

  // expectedHash and openMode are ignored: the target is always overwritten.
  override suspend fun writeFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>, expectedHash: Blob?, openMode: OpenMode): Deferred<RpcResult<Blob, IOError>> {
    val out = ByteArrayOutputStream()
    // also records each blob's size after its bytes are appended.
    for (blob in byteStream) writtenChunks += blob.bytes.size.also { out.writeBytes(blob.bytes) }
    files[path] = out.toByteArray()
    // The answer is already complete and holds the hash of the stored bytes.
    return CompletableDeferred(RpcResult.success(fileHash(out.toByteArray())))
  }

  override suspend fun createFile(path: ProtocolPath, byteStream: ReceiveChannel<Blob>?): Deferred<RpcResult<Unit, IOError>> {
    // A null stream creates an empty file.
    files[path] = byteStream?.readAllBytes() ?: ByteArray(0)
    return CompletableDeferred(RpcResult.success(Unit))
  }

  // map with an empty lambda drops the attributes, turning a success into Unit.
  override suspend fun readFile(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>) =
    readFileWithAttributes(path, byteStream).map { }

  override suspend fun readFileWithAttributes(path: ProtocolPath, byteStream: SendChannel<RpcResult<Blob, IOError>>): RpcResult<FileAttributes, IOError> {
    val bytes = files[path] ?: return RpcResult.failure(missing(path))
    // Sends 50 000-byte chunks: 200 000 bytes give four full chunks, 120 000 give 50 000, 50 000
    // and 20 000.
    for (i in bytes.indices step 50_000) {
      byteStream.send(RpcResult.success(Blob(bytes.copyOfRange(i, minOf(i + 50_000, bytes.size)))))
      // The error follows each chunk, so a client that stops at the first failure sees one chunk,
      // then the error.
      streamError?.let { byteStream.send(RpcResult.failure(it)) }
    }
    // Closing ends the client's byte stream; the attributes always describe a non-directory.
    byteStream.close()
    return RpcResult.success(FileAttributes(false))
  }

  override suspend fun listDirectory(path: ProtocolPath, withAttrs: Boolean, readSymlinks: Boolean): RpcResult<List<FileInfo>, IOError> {
    // Listing a known file gives NotDirectory; any other unknown path gives FileNotFound.
    if (path !in dirs) return RpcResult.failure(if (path in files) IOError.NotDirectory("$path") else missing(path))
    // Only direct children: p("d", "x") is listed under p("d") but p("d", "x", "y") would not be;
    // all are regular files, sorted by name.
    val kids = files.keys.filter { it.components.dropLast(1) == path.components }
    return RpcResult.success(kids.map { FileInfo(it.name, FileType.Regular) }.sortedBy { it.name })
  }

  // attrError wins over any path, and directories are checked before files.
  override suspend fun fileAttributes(path: ProtocolPath, followSymlinks: Boolean, withXAttrs: Boolean): RpcResult<FileAttributes, IOError> =
    attrError?.let { RpcResult.failure(it) } ?: when (path) {
      in dirs -> RpcResult.success(FileAttributes(true))
      in files -> RpcResult.success(FileAttributes(false))
      else -> RpcResult.failure(missing(path))
    }

  override suspend fun moveFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError> {
    // The elvis return runs before the assignment, so a missing source leaves the map unchanged;
    // an existing target is overwritten.
    files[target] = files.remove(source) ?: return RpcResult.failure(missing(source))
    return RpcResult.success(Unit)
  }

  // These members are not used by the tests and throw if called.
  override suspend fun createTempDir(): ProtocolPath = TODO()
  override suspend fun userHome(): ProtocolPath = TODO()
  override suspend fun cachesDir(): ProtocolPath = TODO()
  override suspend fun getGreeting(): FsdGreeting = TODO()
  override suspend fun canonicalize(path: ProtocolPath): RpcResult<ProtocolPath, IOError> = TODO()
  override suspend fun writeFileAttributes(path: ProtocolPath, followSymlinks: Boolean, attributes: NativeFileAttributes): RpcResult<Unit, IOError> = TODO()
  override suspend fun fileHash(path: ProtocolPath): RpcResult<Blob, IOError> = TODO()
  override suspend fun setExecutable(path: ProtocolPath, executable: Boolean): RpcResult<Unit, IOError> = TODO()
  override suspend fun createDirectoryAll(path: ProtocolPath): RpcResult<Unit, IOError> = TODO()
  override suspend fun delete(path: ProtocolPath, recursive: Boolean): RpcResult<Unit, IOError> = TODO()
  override suspend fun readSymlink(path: ProtocolPath): RpcResult<ProtocolPath, IOError> = TODO()
  override suspend fun sameFile(source: ProtocolPath, target: ProtocolPath): RpcResult<Boolean, IOError> = TODO()
  override suspend fun copyFile(source: ProtocolPath, target: ProtocolPath, openMode: OpenMode): RpcResult<Unit, IOError> = TODO()
  override suspend fun copyDirectory(source: ProtocolPath, target: ProtocolPath): RpcResult<Unit, IOError> = TODO()
  override suspend fun detectCharset(path: ProtocolPath): RpcResult<DetectedCharset, IOError> = TODO()
}

/**
 * Returns whatever the block threw, or null; being inline, it can wrap suspend calls made in the
 * test coroutine.
 */
private inline fun caught(block: () -> Unit): Throwable? = try { block(); null } catch (e: Throwable) { e }

class FsApiTest {
  /**
   * Each byte is (i * 31) mod 251, e.g. i = 9 gives 28, so mixed-up or lost chunks show as content
   * mismatches.
   */
  private val big = ByteArray(200_000) { (it * 31 % 251).toByte() }

  /**
   * Each test body runs in runBlocking under a 10-second timeout.
   */
  private fun test(body: suspend CoroutineScope.() -> Unit) { runBlocking { withTimeout(10_000, body) } }

  @Test
  fun `files written and created through the stub read back whole`() = test {
    val mem = MemFs()
    val fs = FsApiRemoteApiDescriptorImpl.bind(mem)
    // MemFs answers with the hash of what it stored, which must equal the hash of big computed
    // locally.
    assertArrayEquals(fileHash(big).bytes, fs.writeFileAndUnwrap(p("d", "a"), big).bytes)
    // The client uploads 65 536-byte blobs: 3 × 65 536 = 196 608, leaving 3 392 of the 200 000
    // bytes for the last.
    assertEquals(listOf(65536, 65536, 65536, 3392), mem.writtenChunks)
    assertArrayEquals(big, fs.readFileAndUnwrap(p("d", "a")))
    fs.writeFile(p("d", "b"), ByteArrayInputStream(big))
    val (bytes, attributes) = fs.readFileWithAttributes(p("d", "b")).unwrap()
    assertArrayEquals(big, bytes)
    assertEquals(FileAttributes(false), attributes)
    // The created file is checked in MemFs's map directly rather than through a read.
    fs.createFileThrowing(p("d", "c"), big)
    assertArrayEquals(big, mem.files[p("d", "c")])
  }

  @Test
  fun `listing, attributes, rename and first child`() = test {
    val mem = MemFs().apply { files[p("d", "x")] = byteArrayOf(1); files[p("d", "y")] = byteArrayOf(2) }
    val fs = FsApiRemoteApiDescriptorImpl.bind(mem)
    // listDirectoryOrNull gives the sorted names on success and null on failure, as the unknown
    // p("nope") shows.
    assertEquals(listOf("x", "y"), fs.listDirectoryOrNull(p("d"), false)?.map { it.name })
    assertNull(fs.listDirectoryOrNull(p("nope"), false))
    assertTrue(fs.exists(p("d", "x")))
    assertFalse(fs.exists(p("nope")))
    assertEquals(true, fs.fileAttributesOrNull(p("d"))?.isDirectory)
    // rename keeps the parent and replaces the last component: d/x becomes d/z.
    fs.rename(p("d", "x"), "z", OpenMode.New)
    assertEquals(setOf(p("d", "y"), p("d", "z")), mem.files.keys)
    // The source was already moved, so the FileNotFound failure surfaces as NoSuchFileException.
    assertEquals(NoSuchFileException::class.java, caught { fs.rename(p("d", "x"), "w", OpenMode.New) }?.javaClass)
    val dir = FileAddress(p("d"))
    // The listing is sorted and only "y" remains, so the first child matching any predicate is
    // d/y.
    assertEquals(dir.child("y"), dir.firstChildOrNull(fs) { true })
    assertNull(dir.firstChildOrNull(fs) { false })
    // Listing a file fails with NotDirectory, and firstChildOrNull gives null instead of throwing.
    assertNull(dir.child("y").firstChildOrNull(fs) { true })
  }

  @Test
  fun `an IOError comes back as the matching IOException`() = test {
    val mem = MemFs()
    val fs = FsApiRemoteApiDescriptorImpl.bind(mem)
    val hash = fileHash(byteArrayOf(1))
    // error, the exception it becomes, the error that exception maps back to
    val cases = listOf(
      Triple(IOError.FileNotFound("m"), NoSuchFileException::class.java, IOError.FileNotFound("m")),
      Triple(IOError.NotDirectory("m"), NotDirectoryException::class.java, IOError.NotDirectory("m")),
      Triple(IOError.FileAlreadyExists("m"), FileAlreadyExistsException::class.java, IOError.FileAlreadyExists("m")),
      Triple(IOError.DirectoryNotEmpty("m"), DirectoryNotEmptyException::class.java, IOError.DirectoryNotEmpty("m")),
      Triple(IOError.PermissionDenied("m"), IOException::class.java, IOError.Other("m")),
      Triple(IOError.InvalidInput("m"), IOException::class.java, IOError.Other("m")),
      Triple(IOError.Other("m"), IOException::class.java, IOError.Other("m")),
      Triple(IOError.FileHashMismatch("m", hash), FileSystemException::class.java, null),
    )
    // Each error is made the answer of fileAttributes and unwrapped; PermissionDenied and
    // InvalidInput become plain IOException and therefore map back to Other, so their kind is not
    // kept.
    for ((error, type, back) in cases) {
      assertEquals("m", error.message())
      mem.attrError = error
      val e = caught { fs.fileAttributes(p("d")).unwrap() } as IOException
      assertEquals(type, e.javaClass, "$error")
      // A hash mismatch becomes a FileSystemException whose reason is the Base64 form of the hash;
      // no reverse mapping is checked for it.
      if (back == null) assertEquals(Base64.getEncoder().encodeToString(hash.bytes), (e as FileSystemException).reason)
      else {
        assertEquals("m", e.message)
        assertEquals(back, e.ioError())
        // io turns a thrown IOException into a failure holding the mapped error.
        assertEquals(RpcResult.failure<Int, IOError>(back), io<Int> { throw e })
      }
    }
    assertEquals(RpcResult.success<Int, IOError>(1), io { 1 })
    // Exceptions other than IOException are not caught by io and propagate.
    assertEquals(IllegalStateException::class.java, caught { io<Int> { throw IllegalStateException() } }?.javaClass)
    assertEquals(NoSuchFileException::class.java, caught { fs.readFileAndUnwrap(p("nope")) }?.javaClass)
  }

  @Test
  fun `a failed chunk aborts the read with its error`() = test {
    // Every 50 000-byte chunk is followed by the error, so the read fails right after the first
    // chunk.
    val mem = MemFs().apply { files[p("d", "a")] = big; streamError = IOError.PermissionDenied("gone") }
    val fs = FsApiRemoteApiDescriptorImpl.bind(mem)
    // The client's readFile yields the whole content as a ByteArray result, or the first chunk
    // error.
    assertEquals(RpcResult.failure<ByteArray, IOError>(IOError.PermissionDenied("gone")), fs.readFile(p("d", "a")))
    assertEquals(IOError.PermissionDenied("gone"), (fs.readFileWithAttributes(p("d", "a")) as RpcResult.Failure).error)
  }

  @Test
  fun `directory or directory symlink`() {
    // A null target stands for a symlink whose resolution was not read.
    fun kind(type: FileType, target: SymlinkTarget? = null) = FileInfo("n", type, target).isDirectoryOrDirectorySymlinkOrNull()
    assertEquals(true, kind(FileType.Directory))
    // A symlink counts as a directory exactly when its resolved target's attributes say directory.
    assertEquals(true, kind(FileType.Symlink, SymlinkTarget.Target(FileAttributes(true))))
    assertEquals(false, kind(FileType.Symlink, SymlinkTarget.Target(FileAttributes(false))))
    // A symlink whose target could not be resolved is not a directory.
    assertEquals(false, kind(FileType.Symlink, SymlinkTarget.Unresolved))
    // With no target information the answer is unknown, so null.
    assertNull(kind(FileType.Symlink))
    assertEquals(false, kind(FileType.Regular))
  }
}

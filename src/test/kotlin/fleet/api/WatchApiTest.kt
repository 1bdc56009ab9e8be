/*
 * Checks that WatchApi client helpers, called through bind, turn each watch method into a flow of
 * the events the implementation sends for it. Watcher answers by launching, in the test's scope, a
 * coroutine that sends one event and closes the stream, so the method returns at once and toList
 * ends when the channel closes. The Changed event's isDirectory, isSymlink and isRegular flags are
 * checked for each FileType.
 */
package fleet.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout

@Timeout(10)
class WatchApiTest {
  /** Answers each method with one event on the watched path that names the method. */
  private class Watcher(val scope: CoroutineScope) : WatchApi {
    fun answer(path: ProtocolPath, stream: SendChannel<FsEvent>, event: FsEvent) {
      // The send happens after the watch method has returned; closing the stream is what ends the
      // client's flow.
      scope.launch { stream.send(event); stream.close() }
    }

    override suspend fun watch(path: ProtocolPath, stream: SendChannel<FsEvent>) =
      answer(path, stream, FsEvent.Changed(path, FileType.Regular, indirect = false, created = true))

    override suspend fun watchRecursively(path: ProtocolPath, stream: SendChannel<FsEvent>) =
      answer(path, stream, FsEvent.Removed(path, indirect = true))

    override suspend fun watchImmediate(path: ProtocolPath, stream: SendChannel<FsEvent>) =
      answer(path, stream, FsEvent.Rescan(path))
  }

  @Test
  fun `each watch helper gives the events of its own method`() = runBlocking {
    // Watcher gets runBlocking's scope, so its launched sends run on the test's thread.
    val api = WatchApiRemoteApiDescriptorImpl.bind(Watcher(this))
    val a = ProtocolPath(listOf("a"))
    val b = ProtocolPath(listOf("b"))
    val c = ProtocolPath(listOf("c"))

    assertEquals(listOf(FsEvent.Changed(a, FileType.Regular, indirect = false, created = true)), api.watch(a).toList())
    assertEquals(listOf(FsEvent.Removed(b, indirect = true)), api.watchRecursively(b).toList())
    assertEquals(listOf(FsEvent.Rescan(c)), api.watchImmediate(c).toList())
  }

  @Test
  fun `Changed tells its file type`() {
    // Only the flag matching the type is true: Directory gives true, false, false.
    for (type in FileType.entries) {
      val event = FsEvent.Changed(ProtocolPath(listOf("x")), type, indirect = false)
      assertEquals(listOf(type == FileType.Directory, type == FileType.Symlink, type == FileType.Regular),
                   listOf(event.isDirectory, event.isSymlink, event.isRegular), "$type")
    }
  }
}

/*
 * Checks that findText, called through bind, yields a session whose results channel carries what
 * the implementation sends and whose control channel reaches the implementation. The
 * implementation sends three items and closes results before launching a receiver on control, so
 * the client's toList ends; the control value it then receives, paired with the call's arguments
 * as text, is handed back through a CompletableDeferred.
 */
package fleet.api

import andel.text.TextRange
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout

/**
 * Bounds the test if a channel is never closed or no control message ever arrives.
 */
@Timeout(10)
class FindApiTest {
  @Test
  fun `findText session receives the results and passes control to the search`() = runBlocking {
    val root = ProtocolPath(listOf("project"))
    val opts = TextSearchOpts(regex = true, words = false, caseSensitive = true, inDirectory = null, masks = listOf("*.kt"), excluded = emptyList())
    val match = TextMatch(root, TextRange(3, 7))
    val received = CompletableDeferred<Pair<String, TextSearchControl>>()
    val impl = object : FindApi {
      // findFile is not exercised here and throws if called.
      override suspend fun findFile(projectId: ProjectRootId, query: List<String>, offset: Int, limit: Int) = TODO()
      override suspend fun findText(projectRoot: ProtocolPath, query: String, opts: TextSearchOpts, limit: Int,
                                    results: SendChannel<TextSearchItem>, control: ReceiveChannel<TextSearchControl>) {
        val call = "$projectRoot $query $opts $limit"
        results.send(TextSearchItem.SearchStarted)
        results.send(TextSearchItem.Add(match))
        results.send(TextSearchItem.SearchComplete)
        // Closing ends the client's toList; without it the collection would wait until the
        // timeout.
        results.close()
        // Launched in runBlocking's scope, captured by the object expression, so findText returns
        // before the control message is sent.
        launch { received.complete(call to control.receive()) }
      }
    }

    val session = FindApiRemoteApiDescriptorImpl.bind(impl).findText(root, "needle", opts, 10)

    assertEquals(listOf(TextSearchItem.SearchStarted, TextSearchItem.Add(match), TextSearchItem.SearchComplete), session.results.toList())
    session.control.send(TextSearchControl.SetLimit(20))
    // The first half proves the arguments arrived intact after the JSON round trip.
    assertEquals("$root needle $opts 10" to TextSearchControl.SetLimit(20), received.await())
  }
}

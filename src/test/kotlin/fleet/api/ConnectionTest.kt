/*
 * Checks that a Connection's two sockets are cross-wired in both directions.
 */
package fleet.api

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.Timeout

@Timeout(10)
class ConnectionTest {
  @Test
  fun `what one socket sends the other receives`() = runBlocking {
    val connection = Connection<String>()
    // The send runs in its own coroutine so that it cannot block the receive below.
    launch { connection.localSocket.output.send("ping") }
    assertEquals("ping", connection.remoteSocket.input.receive())
    launch { connection.remoteSocket.output.send("pong") }
    assertEquals("pong", connection.localSocket.input.receive())
  }
}

// Stand-in for outside code (fleet.util.channels), written for this repository from its callers only.
package fleet.util.channels

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/** Both ends of one new channel, the send end first. */
fun <T> channels(capacity: Int = Channel.UNLIMITED): Pair<SendChannel<T>, ReceiveChannel<T>> {
  val channel = Channel<T>(capacity)
  return channel to channel
}

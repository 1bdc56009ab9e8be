/*
 * Pairs a channel that receives search items with a channel that sends control messages.
 */
package fleet.api

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

data class TextSearchSession(
  val results: ReceiveChannel<TextSearchItem>,
  val control: SendChannel<TextSearchControl>,
)

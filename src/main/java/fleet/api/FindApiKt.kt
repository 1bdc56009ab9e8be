/*
 * Opens a text search by creating result and control channel pairs, passing one end of each to
 * findText, and wrapping the others in a TextSearchSession.
 */
@file:JvmName("FindApiKt")

package fleet.api

import fleet.util.channels.channels

suspend fun FindApi.findText(
  projectRoot: ProtocolPath,
  query: String,
  opts: TextSearchOpts,
  limit: Int
): TextSearchSession {
  val (chIn, chOutCollector) = channels<TextSearchItem>()
  val (chInControl, chOutControl) = channels<TextSearchControl>()
  findText(projectRoot, query, opts, limit, chIn, chOutControl)
  return TextSearchSession(chOutCollector, chInControl)
}

/*
 * Serializable data holding text search flags, an optional directory, string masks and excluded
 * paths.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class TextSearchOpts(
  val regex: Boolean,
  val words: Boolean,
  val caseSensitive: Boolean,
  val inDirectory: ProtocolPath?,
  val masks: List<String>,
  val excluded: List<ProtocolPath>
)

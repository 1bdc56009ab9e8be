package fleet.api

import andel.text.TextRange
import kotlinx.serialization.Serializable

/**
 * One occurrence of the searched text: the file it is in and its offset range there.
 */
@Serializable
data class TextMatch(
  val path: ProtocolPath,
  val range: TextRange,
)

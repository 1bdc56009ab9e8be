// Stand-in for outside code (andel.text), written for this repository from its callers only.
package andel.text

import kotlinx.serialization.Serializable

/** The offsets from [start] to [end] in a text. */
@Serializable
data class TextRange(val start: Long, val end: Long)

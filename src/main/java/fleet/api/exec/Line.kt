/*
 * Serializable terminal line of styled chunks, with a wrap flag and shell markers, whose text
 * skips flagged chunks.
 */
package fleet.api.exec

import kotlinx.serialization.Serializable

@Serializable
data class Line(
  val chunks: List<LineChunk>,
  val isWrapped: Boolean,
  val markers: List<LineShellMarker> = emptyList(),
) {
  /**
   * Drops chunks with option bit 0x100 set (0x101 dropped, 0x001 kept), computed once at
   * construction.
   */
  val filteredChunks = chunks.filter { chunk -> (chunk.options and 0x100) == 0 }

  fun text(): String {
    return filteredChunks.joinToString(separator = "") { it.text }
  }
}

package fleet.api.exec

import kotlinx.serialization.Serializable

/**
 * A run of text in one style. options is a bit set of attributes; Line leaves out chunks with bit
 * 0x100 set.
 */
@Serializable
data class LineChunk(
  val text: String,
  val fgColor: TerminalColor,
  val bgColor: TerminalColor,
  val options: Int,
)

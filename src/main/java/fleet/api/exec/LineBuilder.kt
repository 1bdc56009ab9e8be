/*
 * Collects chunks with zero options, so Line text keeps them all, then wraps them in a marker-less
 * Line.
 */
package fleet.api.exec

class LineBuilder {
  private val chunks = mutableListOf<LineChunk>()

  fun addChunk(text: String, fgColor: TerminalColor, bgColor: TerminalColor = TerminalColor.Indexed(15)): LineBuilder {
    chunks.add(LineChunk(text, fgColor = fgColor, bgColor = bgColor, options = 0))
    return this
  }

  /**
   * The builder's list is shared, not copied.
   */
  fun build(isWrapped: Boolean): Line {
    return Line(chunks = chunks, isWrapped = isWrapped)
  }
}

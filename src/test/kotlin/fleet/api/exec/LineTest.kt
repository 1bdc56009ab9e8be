/*
 * Tests Line and LineBuilder from the terminal output API. Built lines keep every chunk and its
 * defaults, and text() drops chunks whose options have bit 0x100 set.
 */
package fleet.api.exec

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class LineTest {
  private val white = TerminalColor.Indexed(7)

  @Test
  fun `built lines keep every chunk in their text`() {
    val line = LineBuilder().addChunk("ls ", white).addChunk("-la", white, TerminalColor.Indexed(0)).build(isWrapped = true)
    assertEquals("ls -la", line.text())
    // A chunk added with one color gets Indexed(15) as its second color, and every built chunk
    // gets options 0.
    assertEquals(listOf(LineChunk("ls ", white, TerminalColor.Indexed(15), 0), LineChunk("-la", white, TerminalColor.Indexed(0), 0)), line.chunks)
  }

  @Test
  fun `text leaves out chunks with option bit 0x100`() {
    // Options 0x1, 0x100, 0x101 and 0x200 go to chunks "0" to "3". Only 0x100 and 0x101 have the
    // bit, so chunks "1" and "2" are dropped and "03" remains.
    val chunks = listOf(0x1, 0x100, 0x101, 0x200).mapIndexed { i, o -> LineChunk("$i", white, white, o) }
    assertEquals("03", Line(chunks, isWrapped = false).text())
  }
}

/*
 * Tests the charset helpers: stripping byte order marks, the mark each charset writes, converting
 * detected charsets to Java charsets, and fileHash.
 */
package fleet.api

import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class CharsetTest {
  /**
   * Hex literals above 0x7F are Ints, and toByte keeps their low eight bits, so 0xEF becomes -17.
   */
  private fun b(vararg x: Int) = ByteArray(x.size) { x[it].toByte() }

  @Test
  fun `stripBOM cuts the whole mark and leaves a bare mark alone`() {
    // input to the bytes after its mark
    val marked = listOf(
      b(0xEF, 0xBB, 0xBF, 0x41) to b(0x41),
      b(0xFE, 0xFF, 0, 0x41) to b(0, 0x41),
      b(0xFF, 0xFE, 0x41, 0) to b(0x41, 0),
      b(0, 0, 0xFE, 0xFF, 0, 0, 0, 0x41) to b(0, 0, 0, 0x41),
      b(0xFF, 0xFE, 0, 0, 0x41, 0, 0, 0) to b(0x41, 0, 0, 0),
    )
    for ((input, rest) in marked) {
      val (body, mark) = input.stripBOM(Charsets.UTF_8)
      assertArrayEquals(rest, body)
      // The expected mark is the input's prefix left over after the rest, for example 4 - 1 = 3
      // bytes for UTF-8.
      assertArrayEquals(input.copyOf(input.size - rest.size), mark)
    }
    // A mark with nothing after it is returned whole with a null mark, as is text that has no
    // mark.
    for (bare in listOf(Bom.UTF8_BOM, Bom.UTF16BE_BOM, Bom.UTF16LE_BOM, Bom.UTF32BE_BOM, b(0x41, 0x42, 0x43, 0x44, 0x45))) {
      val (body, mark) = bare.stripBOM(Charsets.UTF_8)
      assertArrayEquals(bare, body)
      assertNull(mark)
    }
  }

  @Test
  fun `getBom per charset`() {
    val expected = mapOf(
      Charsets.UTF_16 to Bom.UTF16BE_BOM, Charsets.UTF_16BE to Bom.UTF16BE_BOM, Charsets.UTF_16LE to Bom.UTF16LE_BOM,
      Charsets.UTF_32 to Bom.UTF32BE_BOM, Charsets.UTF_32BE to Bom.UTF32BE_BOM, Charsets.UTF_32LE to Bom.UTF32LE_BOM,
      Charsets.UTF_8 to null, Charsets.ISO_8859_1 to null,
    )
    for ((charset, bom) in expected) assertArrayEquals(bom, charset.getBom(), "$charset")
  }

  @Test
  fun `detected charsets become java charsets`() {
    assertEquals(Charsets.UTF_8, DetectedCharset.Binary.toJavaCharset())
    assertEquals(Charsets.UTF_16LE, DetectedCharset.Charset("UTF-16LE").toJavaCharset())
    assertEquals(Charsets.ISO_8859_1, DetectedCharset.Unknown("ISO-8859-1").toJavaCharset())
    assertEquals(Charsets.UTF_16BE, DetectedCharset.Charset("UTF-16BE").toJavaCharsetOrDefault())
    assertEquals(Charsets.UTF_8, (null as DetectedCharset?).toJavaCharsetOrDefault())
  }

  @Test
  fun `fileHash is the SHA-1 digest`() {
    // For a negative byte, %02x adds 256 first, so every byte gives exactly two hex digits.
    val hex = fileHash("abc".toByteArray()).bytes.joinToString("") { "%02x".format(it) }
    assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", hex)
    // Empty input still yields a 20-byte digest.
    assertEquals(20, fileHash(ByteArray(0)).bytes.size)
  }
}

/*
 * Checks navigationRangeOptional and navigationRange for each kind of Location: a position gives
 * an empty range at its offset, ranges and symbol locations give their own bounds, and Unknown or
 * a bare file gives null, which navigationRange turns into 0 to 0.
 */
package fleet.api

import andel.text.TextRange
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class LocationTest {
  @Test
  fun `navigation range of each kind of location`() {
    val file = FileDescriptor.Address(FileAddress(ProtocolPath(listOf("src", "a.kt"))))
    val expected = mapOf<Location, Pair<Long, Long>?>(
      SourcePosition(file, 5) to (5L to 5L),
      SourceRange(file, TextRange(2, 9)) to (2L to 9L),
      SymbolLocation(file, TextRange(4, 6)) to (4L to 6L),
      Location.Unknown to null,
      file to null,
    )
    for ((location, range) in expected) {
      assertEquals(range, location.navigationRangeOptional(), "$location")
      assertEquals(range ?: (0L to 0L), location.navigationRange(), "$location")
    }
  }
}

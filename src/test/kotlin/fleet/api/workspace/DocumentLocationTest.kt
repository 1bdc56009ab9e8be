/*
 * Tests DocumentLocation's error-highlighting flag and its filename. withoutErrorHighlighting adds
 * WithoutErrorHighlightingKey with the value "true" to the meta map, keeps the other entries and
 * creates the map when meta is null. isWithoutErrorHighlighting reports true only when that key
 * holds "true".
 */
package fleet.api.workspace

import fleet.api.FileAddress
import fleet.api.ProtocolPath
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class DocumentLocationTest {
  private val address = FileAddress(ProtocolPath(listOf("src", "main", "App.kt")))

  @Test
  fun `withoutErrorHighlighting adds its flag to any meta`() {
    val plain = DocumentLocation(address, mapOf("lang" to "kotlin"))
    // Returns a new location; plain stays unflagged.
    val flagged = plain.withoutErrorHighlighting()
    assertEquals(mapOf("lang" to "kotlin", WithoutErrorHighlightingKey to "true"), flagged.meta)
    assertTrue(flagged.isWithoutErrorHighlighting())
    assertFalse(plain.isWithoutErrorHighlighting())

    val noMeta = DocumentLocation(address, null)
    assertEquals(mapOf(WithoutErrorHighlightingKey to "true"), noMeta.withoutErrorHighlighting().meta)
    assertTrue(noMeta.withoutErrorHighlighting().isWithoutErrorHighlighting())
    assertFalse(noMeta.isWithoutErrorHighlighting())
    // The key being present is not enough, since its value "false" still reads as unflagged.
    assertFalse(DocumentLocation(address, mapOf(WithoutErrorHighlightingKey to "false")).isWithoutErrorHighlighting())
  }

  @Test
  fun `filename is the last path component`() {
    // For the path src/main/App.kt, the filename is "App.kt".
    assertEquals("App.kt", DocumentLocation(address, null).filename)
  }
}

package fleet.api

/**
 * The byte order marks that may open a text file, one per Unicode encoding.
 */
object Bom {
  val UTF8_BOM: ByteArray = byteArrayOf(0xEF.toByte(), 0xBB.toByte(), 0xBF.toByte())
  val UTF16BE_BOM: ByteArray = byteArrayOf(0xFE.toByte(), 0xFF.toByte())
  val UTF16LE_BOM: ByteArray = byteArrayOf(0xFF.toByte(), 0xFE.toByte())
  val UTF32BE_BOM: ByteArray = byteArrayOf(0x00, 0x00, 0xFE.toByte(), 0xFF.toByte())
  /**
   * This mark starts with UTF16LE_BOM's two bytes, so a check must try it first.
   */
  val UTF32LE_BOM: ByteArray = byteArrayOf(0xFF.toByte(), 0xFE.toByte(), 0x00, 0x00)
}

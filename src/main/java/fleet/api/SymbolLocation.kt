package fleet.api

import andel.text.TextRange
import kotlinx.serialization.Serializable

/**
 * The location of a symbol in a file
 * @property file the file that holds the symbol
 * @property targetRange the offset range to navigate to, that of the symbol's name
 */
@Serializable
data class SymbolLocation(
  override val file: FileDescriptor,
  val targetRange: TextRange,
) : LocationInFile

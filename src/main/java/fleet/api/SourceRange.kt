package fleet.api

import andel.text.TextRange
import kotlinx.serialization.Serializable

/**
 * Location range in file
 * @property file Id of the file (fleet id)
 * @property range offset range in the `file`
 */
@Serializable
data class SourceRange(
  override val file: FileDescriptor,
  val range: TextRange
): LocationInFile {
  /**
   * Create [SourceRange] from [SourcePosition]
   */
  constructor(sourcePosition: SourcePosition): this(
    sourcePosition.file,
    TextRange(sourcePosition.offset, sourcePosition.offset))

  /**
   * Create [SourceRange] from file address
   */
  constructor(fileAddress: FileAddress, range: TextRange): this(FileDescriptor.Address(fileAddress), range)

  /**
   * Companion object for serialization
   */
  companion object
}

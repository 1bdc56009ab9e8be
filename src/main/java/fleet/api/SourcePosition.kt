package fleet.api

import kotlinx.serialization.Serializable

/**
 * Location in file
 * @property file Id of the file in fleet
 * @property offset offset in the file
 */
@Serializable
data class SourcePosition(
  override val file: FileDescriptor,
  val offset: Long
): LocationInFile {
  /**
   * Construct [SourcePosition] from file address and offset
   */
  constructor(fileAddress: FileAddress,  offset: Long): this(FileDescriptor.Address(fileAddress), offset)

  /**
   * Companion object for serialization
   */
  companion object
}

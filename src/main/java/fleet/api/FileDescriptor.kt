/*
 * Identifies a file either by its address or by a document id with an optional last edit id.
 */
package fleet.api

import fleet.util.UID
import kotlinx.serialization.Serializable

@Serializable
public sealed class FileDescriptor : LocationInFile {
  /**
   * Each descriptor counts as its own location, so file returns itself.
   */
  override val file: FileDescriptor get() = this

  @Serializable
  public data class Address(public val fileAddress: FileAddress) : FileDescriptor()

  @Serializable
  public data class Document(public val documentId: UID, public val lastEditId: UID?) : FileDescriptor()
}

/*
 * Defines the closed set of serializable I/O error kinds, each carrying a message.
 */
package fleet.api

import fleet.rpc.core.Blob
import fleet.rpc.core.BlobSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Being sealed, a when over IOError is exhaustive, and kotlinx.serialization encodes its
 * subclasses polymorphically, tagged by SerialName.
 */
@Serializable
sealed class IOError {
  /**
   * Also carries the hash actually found, encoded through BlobSerializer.
   */
  @Serializable
  @SerialName("FileHashMismatch")
  data class FileHashMismatch(
    val message: String,
    @Serializable(BlobSerializer::class) val actualHash: Blob,
  ) : IOError()

  @Serializable
  @SerialName("DirectoryNotEmpty")
  data class DirectoryNotEmpty(
    val message: String,
  ) : IOError()

  @Serializable
  @SerialName("FileNotFound")
  data class FileNotFound(
    val message: String,
  ): IOError()

  @Serializable
  @SerialName("FileAlreadyExists")
  data class FileAlreadyExists(
    val message: String,
  ): IOError()

  @Serializable
  @SerialName("NotDirectory")
  data class NotDirectory(
    val message: String,
  ): IOError()

  @Serializable
  @SerialName("InvalidInput")
  data class InvalidInput(
    val message: String,
  ): IOError()

  @Serializable
  @SerialName("PermissionDenied")
  data class PermissionDenied(
    val message: String,
  ): IOError()

  /**
   * Each SerialName string is the tag written when encoding, so renaming one breaks decoding of
   * data tagged with the old name.
   */
  @Serializable
  @SerialName("Other")
  data class Other(
    val message: String,
  ): IOError()
}

package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The attributes the operating system keeps for a file, in its own terms: POSIX permission bits
 * or DOS flags. The SerialName strings are the wire tags.
 */
@Serializable
sealed class NativeFileAttributes {
  /**
   * permissions holds the mode bits, for example 0b111_101_101 for rwxr-xr-x.
   */
  @Serializable
  @SerialName("Posix")
  data class Posix(val permissions: Int) : NativeFileAttributes()

  /**
   * The wire tag "Dos" must stay as it is; renaming it breaks decoding of data from the other
   * side.
   */
  @Serializable
  @SerialName("Dos")
  data class Dos(val readOnly: Boolean, val hidden: Boolean) : NativeFileAttributes()
}

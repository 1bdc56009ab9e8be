/*
 * Names CPU architectures with fixed serialized names and maps architecture strings, including
 * this JVM's os.arch property, onto them.
 */
package fleet.api

import java.util.Locale
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Arch {
  @SerialName("x86")
  x86,

  @SerialName("x86_64")
  x86_64,

  @SerialName("arm")
  arm,

  @SerialName("aarch64")
  aarch64,

  @SerialName("other")
  other;

  companion object {
    /**
     * Case is ignored under the root locale, so "AMD64" gives x86_64; "x86" and "arm" are not
     * matched here and fall to other.
     */
    fun fromString(arch: String): Arch {
        return when (arch.lowercase(Locale.ROOT)) {
            "x86_64", "amd64", "x64" -> x86_64
            "aarch64", "arm64" -> aarch64
            else -> other
        }
    }

    /**
     * Read once when the companion is first used, so local() gives the same answer on every call.
     */
    private val arch = System.getProperty("os.arch")
    fun local() = Arch.fromString(arch)
  }
}

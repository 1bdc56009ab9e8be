/*
 * Serializable operating-system tag with lowercase serial names, built from the local runtime or
 * from a uname kernel string.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class Os {
    @SerialName("linux")
    Linux,

    @SerialName("windows")
    Windows,

    @SerialName("macos")
    Macos,

    @SerialName("other")
    Other,

    @SerialName("imaginary")
    Imaginary;

    companion object {
        fun local(): Os {
            // Only Windows, MacOS and Linux map directly; any other local type becomes Other,
            // never Imaginary.
            return when (fleet.util.os.Os.type) {
                fleet.util.os.Os.Type.Windows -> Windows
                fleet.util.os.Os.Type.MacOS -> Macos
                fleet.util.os.Os.Type.Linux -> Linux
                else -> Other
            }
        }

        fun fromUnameKernel(unameKernel: String): Os {
            // Lowercasing first makes matching case-insensitive, so "Darwin" gives Macos.
            val lowercasedUnameKernel = unameKernel.lowercase()
            return when {
                lowercasedUnameKernel == "linux" -> Linux
                lowercasedUnameKernel == "darwin" -> Macos
                // Substring match, so "CYGWIN_NT-10.0" lowercases to contain cygwin and yields
                // Windows.
                lowercasedUnameKernel.contains("windows") || lowercasedUnameKernel.contains("cygwin") -> Windows
                else -> Other
            }
        }
    }
}

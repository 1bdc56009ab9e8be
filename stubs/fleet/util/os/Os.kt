// Stand-in for outside code (fleet.util.os), written for this repository from its callers only.
package fleet.util.os

/** The operating system this JVM runs on, read from os.name. */
object Os {
  enum class Type { Windows, MacOS, Linux, Unknown }

  val type: Type = System.getProperty("os.name").lowercase().let { name ->
    when {
      name.startsWith("windows") -> Type.Windows
      name.startsWith("mac") -> Type.MacOS
      name.startsWith("linux") -> Type.Linux
      else -> Type.Unknown
    }
  }
}

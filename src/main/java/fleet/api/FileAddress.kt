package fleet.api

import kotlinx.serialization.Serializable

/**
 * Names a file or directory by its path; serializable and a value, so it can key a map.
 */
@Serializable
data class FileAddress(val path: ProtocolPath) {
  /**
   * The address of the entry called [name] inside this directory.
   */
  fun child(name: String): FileAddress =
    FileAddress(path.copy(components = path.components + name))
}

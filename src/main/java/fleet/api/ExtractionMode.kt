package fleet.api

import kotlinx.serialization.Serializable

/**
 * How extract treats its target directory. Serialized by constant name.
 */
@Serializable
enum class ExtractionMode {
  /** The target directory must not exist yet; otherwise extraction fails with TargetDirectoryAlreadyExists. */
  New,
  /** Entries are written into the target directory whether it exists or not, replacing files of the same name. */
  Overwrite
}

package fleet.api

import kotlinx.serialization.Serializable

/**
 * What a file system server says about itself: its version and the platform it runs on.
 */
@Serializable
data class FsdGreeting(
  val version: String,
  val os: Os,
  val arch: Arch,
)

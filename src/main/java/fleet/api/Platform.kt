package fleet.api

import kotlinx.serialization.Serializable

/**
 * The operating system and processor architecture of the host that serves ExecApi.
 */
@Serializable
data class Platform(
  val os: Os,
  val arch: Arch,
)

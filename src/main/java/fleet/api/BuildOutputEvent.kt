package fleet.api

import kotlinx.serialization.Serializable

/** Raw output from the build process, either stdout or stderr. */
@Serializable
data class BuildOutputEvent(
  override val id: Long,
  val message: String,
  val isStdOut: Boolean,
) : BuildProgressEvent()

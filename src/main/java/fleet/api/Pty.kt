package fleet.api

import kotlinx.serialization.Serializable

/**
 * Asks ExecApi.exec to run the process in a pseudo terminal of this size, in character cells.
 */
@Serializable
data class Pty(
  val cols: Int,
  val rows: Int,
)

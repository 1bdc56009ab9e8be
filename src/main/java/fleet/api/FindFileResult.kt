/*
 * Serializable findFile reply carrying matched paths and an integer totalCount, under a fixed
 * serial name.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("fsd.response/find-file")
data class FindFileResult(
  val paths: List<ProtocolPath>,
  val totalCount: Int,
)

package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Messages a caller sends to a running text search. The SerialName strings are the wire tags.
 */
@Serializable
sealed interface TextSearchControl {
  /**
   * Raises or lowers the number of matches the search reports to limit.
   */
  @Serializable
  @SerialName("SetLimit")
  data class SetLimit(val limit: Int) : TextSearchControl
}

package fleet.api.codeinsight

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An icon as the protocol sends it; the other side draws it. The SerialName strings are the wire
 * tags.
 */
@Serializable
sealed class ProtocolIcon {
  /**
   * An icon the other side knows by this id; the *ProtocolIcons objects list them.
   */
  @Serializable
  @SerialName("Id")
  data class Id(val id: String) : ProtocolIcon()
}

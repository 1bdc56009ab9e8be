/*
 * Describes file-system changes as one closed, serializable set of event types, each naming the
 * affected ProtocolPath values so they can be encoded for exchange and decoded back to the
 * matching type.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public sealed interface SyntheticFsEvent {

  @Serializable
  @SerialName("Created")
  public data class Created(val path: ProtocolPath) : SyntheticFsEvent

  @Serializable
  @SerialName("PropertyChanged")
  public data class PropertyChanged(val path: ProtocolPath) : SyntheticFsEvent

  @Serializable
  @SerialName("ContentsChanged")
  public data class ContentsChanged(val path: ProtocolPath) : SyntheticFsEvent

  @Serializable
  @SerialName("Removed")
  public data class Removed(val path: ProtocolPath) : SyntheticFsEvent

  /**
   * Carries both paths, the source first and the destination second.
   */
  @Serializable
  @SerialName("Renamed")
  public data class Renamed(val oldPath: ProtocolPath, val newPath: ProtocolPath) : SyntheticFsEvent

  @Serializable
  @SerialName("Copied")
  public data class Copied(val oldPath: ProtocolPath, val newPath: ProtocolPath) : SyntheticFsEvent

  /**
   * Has no path and encodes as its discriminator alone.
   */
  @Serializable
  @SerialName("UserDropped")
  public data object UserDropped : SyntheticFsEvent

}

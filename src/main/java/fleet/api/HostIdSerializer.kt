package fleet.api

import fleet.util.UID
import fleet.util.serialization.DataSerializer

/**
 * Maps HostId to and from its UID so serialization reuses UID's format.
 */
internal class HostIdSerializer : DataSerializer<HostId, UID>(UID.serializer()) {
  /**
   * Inverse of toData, so a HostId round-trips through its UID.
   */
  override fun fromData(data: UID): HostId = HostId(data)
  override fun toData(value: HostId): UID = value.uid
}

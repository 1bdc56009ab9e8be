package fleet.api.topology

import fleet.util.UID
import fleet.util.serialization.DataSerializer

/**
 * Maps ProcessId to and from its UID so serialization reuses UID's format.
 */
internal class ProcessIdSerializer : DataSerializer<ProcessId, UID>(UID.serializer()) {
  /**
   * Inverse of toData, so a ProcessId round-trips through its bare UID.
   */
  override fun fromData(data: UID): ProcessId = ProcessId(data)
  override fun toData(value: ProcessId): UID = value.uid
}

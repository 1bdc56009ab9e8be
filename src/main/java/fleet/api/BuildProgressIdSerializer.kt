/*
 * Lets a BuildProgressId be serialized as the UID it wraps.
 */
package fleet.api

import fleet.util.UID
import fleet.util.serialization.DataSerializer

/**
 * The id and its UID convert both ways, and UID.serializer() handles that UID.
 */
internal class BuildProgressIdSerializer : DataSerializer<BuildProgressId, UID>(UID.serializer()) {
  override fun fromData(data: UID): BuildProgressId = BuildProgressId(data)
  override fun toData(value: BuildProgressId): UID = value.uid
}

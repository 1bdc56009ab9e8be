/*
 * Converts ProjectRootId to and from its UID, so serialization reuses the UID serializer.
 */
package fleet.api

import fleet.util.UID
import fleet.util.serialization.DataSerializer

internal class ProjectRootIdSerializer : DataSerializer<ProjectRootId, UID>(UID.serializer()) {
  override fun fromData(data: UID): ProjectRootId = ProjectRootId(data)
  override fun toData(value: ProjectRootId): UID = value.uid
}

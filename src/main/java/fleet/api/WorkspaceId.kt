package fleet.api

import fleet.util.UID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = WorkspaceIdSerializer::class)
data class WorkspaceId(val uid: UID) {
  companion object {
    fun fromString(id: String): WorkspaceId = WorkspaceId(UID.fromString(id))

    fun serializer(): KSerializer<WorkspaceId> = WorkspaceIdSerializer()
  }

  override fun toString(): String {
    return uid.toString()
  }
}

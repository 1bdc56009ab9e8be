/*
 * Wraps a UID as a workspace identifier. It parses from and prints as the UID's own string form,
 * and serializes through WorkspaceIdSerializer.
 */
package fleet.api

import fleet.util.UID
import kotlinx.serialization.Serializable

@Serializable(with = WorkspaceIdSerializer::class)
data class WorkspaceId(val uid: UID) {
  companion object {
    fun fromString(id: String): WorkspaceId = WorkspaceId(UID.fromString(id))
  }

  override fun toString(): String {
    return uid.toString()
  }
}

/*
 * Serializes a WorkspaceId as its bare UID. When encoding, it first passes the value to any
 * callback set for the current thread, and skips this if none is set.
 */
package fleet.api

import fleet.util.UID
import fleet.util.serialization.DataSerializer
import fleet.util.serialization.serializationCallbackThreadLocal

class WorkspaceIdSerializer : DataSerializer<WorkspaceId, UID>(UID.serializer()) {
  override fun fromData(data: UID): WorkspaceId = WorkspaceId(data)

  override fun toData(value: WorkspaceId): UID {
    serializationCallbackThreadLocal.get()?.invoke(value)
    return value.uid
  }
}

/*
 * Typed wrapper around a UID, serialized through ProjectRootIdSerializer.
 */
package fleet.api

import fleet.util.UID
import kotlinx.serialization.Serializable

@Serializable(with = ProjectRootIdSerializer::class)
data class ProjectRootId(val uid: UID)

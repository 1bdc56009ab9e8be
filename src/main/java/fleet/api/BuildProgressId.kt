/*
 * Wraps a UID as a build progress id, serialized through a custom serializer.
 */
package fleet.api

import fleet.util.UID
import kotlinx.serialization.Serializable

@Serializable(with = BuildProgressIdSerializer::class)
data class BuildProgressId(
  val uid: UID,
)

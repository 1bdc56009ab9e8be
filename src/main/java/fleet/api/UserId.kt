/*
 * Wraps a UID as a user identifier that is serialized as the bare UID.
 */
package fleet.api

import fleet.util.UID
import kotlinx.serialization.Serializable

@Serializable(with = UserIdSerializer::class)
public data class UserId(val uid: UID)

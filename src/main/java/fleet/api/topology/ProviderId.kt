package fleet.api.topology

import fleet.util.UID
import kotlinx.serialization.Serializable

/**
 * Names a provider; travels as its bare UID, so it can key a map.
 */
@Serializable
@JvmInline
value class ProviderId(val uid: UID)

package fleet.api

import fleet.util.UID
import kotlinx.serialization.Serializable

/**
 * A location that is worked out only when asked for: the id names it to the server that gave it
 * out, and LazyLocationApi.resolveLazyLocation turns it into a [Location].
 */
@Serializable
data class LazyLocation(val id: UID)

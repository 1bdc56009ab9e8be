package fleet.api.topology

import kotlinx.serialization.Serializable

/**
 * The fully qualified name of an API, as its descriptor gives it; travels as the bare string, so
 * it can key a map.
 */
@Serializable
@JvmInline
value class ApiFqn(val fqn: String)

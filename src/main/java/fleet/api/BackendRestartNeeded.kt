package fleet.api

import kotlinx.serialization.Serializable

/**
 * The answer of invalidateCaches: whether the backend must restart for the invalidation to take
 * effect.
 */
@Serializable
data class BackendRestartNeeded(val needed: Boolean)

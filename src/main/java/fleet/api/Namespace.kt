package fleet.api

import kotlinx.serialization.Serializable

/** A namespace identified by its id. */
@Serializable
data class Namespace(val id: String)

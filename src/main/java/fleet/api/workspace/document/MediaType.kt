package fleet.api.workspace.document

import kotlinx.serialization.Serializable

/**
 * A document's media type, such as "text/plain". Equality compares name only.
 */
@Serializable
data class MediaType(val name: String)

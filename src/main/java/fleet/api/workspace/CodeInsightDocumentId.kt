package fleet.api.workspace

import fleet.util.UID
import kotlinx.serialization.Serializable

/**
 * Names an open document in code insight events.
 */
@Serializable
data class CodeInsightDocumentId(val uid: UID)

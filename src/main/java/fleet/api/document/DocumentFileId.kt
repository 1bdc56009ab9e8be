package fleet.api.document

import fleet.util.UID
import kotlinx.serialization.Serializable

/**
 * Names a document opened from a file, by the UID that openTextFile or openBinaryFile returned.
 */
@Serializable
data class DocumentFileId(val uid: UID)

package fleet.api.workspace

import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import fleet.util.UID
import kotlinx.serialization.Serializable

/**
 * A document as it is when opened: its profile (location, language, media type) and text, which
 * later DocumentChanged operations apply to. lastEditId is null when no edit was made yet.
 */
@Serializable
data class CodeInsightDocument(
  val id: CodeInsightDocumentId,
  val location: DocumentLocation,
  val languageId: LanguageId?,
  val mediaType: MediaType?,
  val text: String,
  val timestamp: Long,
  val lastEditId: UID?,
)

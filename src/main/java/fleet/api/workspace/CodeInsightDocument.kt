package fleet.api.workspace

import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import kotlinx.serialization.Serializable

/**
 * A document as it is when opened: its id and profile (location, language, media type).
 */
@Serializable
data class CodeInsightDocument(
  val id: CodeInsightDocumentId,
  val location: DocumentLocation,
  val languageId: LanguageId?,
  val mediaType: MediaType?,
)

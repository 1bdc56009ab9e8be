/*
 * Defines the serializable editor and document lifecycle and edit events of the code-insight
 * workspace. Each subclass is encoded under its SerialName, which serves as the type discriminator
 * when the sealed class is serialized polymorphically.
 */
package fleet.api.workspace

import andel.operation.Operation
import fleet.api.workspace.document.LanguageId
import fleet.api.workspace.document.MediaType
import fleet.util.UID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CodeInsightEvent {

  /**
   * Serialized as "EditorCreated" despite the class name, so renaming the class keeps the wire
   * format while changing the SerialName breaks it.
   */
  @Serializable
  @SerialName("EditorCreated")
  data class EditorOpened(val editor: CodeInsightEditor) : CodeInsightEvent()

  @Serializable
  @SerialName("EditorClosed")
  data class EditorClosed(val editor: CodeInsightEditor) : CodeInsightEvent()

  /**
   * Likewise encoded as "DocumentCreated" rather than its class name.
   */
  @Serializable
  @SerialName("DocumentCreated")
  data class DocumentOpened(val document: CodeInsightDocument) : CodeInsightEvent()

  @Serializable
  @SerialName("DocumentChanged")
  data class DocumentChanged(
    val documentId: CodeInsightDocumentId,
    val timestamp: Long,
    val operation: Operation,
    val lastEditId: UID?
  ) : CodeInsightEvent()

  @Serializable
  @SerialName("DocumentClosed")
  data class DocumentClosed(
    val documentId: CodeInsightDocumentId
  ) : CodeInsightEvent()

  @Serializable
  @SerialName("DocumentSaved")
  data class DocumentSaved(
    val documentId: CodeInsightDocumentId,
    val timestamp: Long
  ) : CodeInsightEvent()

  @Serializable
  @SerialName("DocumentProfileChanged")
  data class DocumentProfileChanged(
    val documentId: CodeInsightDocumentId,
    val newDocumentLocation: DocumentLocation,
    val newLanguageId: LanguageId?,
    val newDocumentMediaType: MediaType?,
  ) : CodeInsightEvent()

  /**
   * An empty companion still lets extension members be declared on CodeInsightEvent.Companion.
   */
  companion object
}

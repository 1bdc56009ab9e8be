/*
 * Serializable record of workspace changes, split into five maps keyed by file address or document
 * UID: added and removed files carry their text, moves map old to new address, and edits carry
 * operations. The companion and top-level factories each build a diff with at most one entry in
 * one map.
 */
package fleet.api.codeinsight

import andel.operation.Operation
import fleet.api.FileAddress
import fleet.api.workspace.document.VersionedOperation
import fleet.util.UID
import kotlinx.serialization.Serializable

@Serializable
data class GlobalDiff(
  val addedFiles: Map<FileAddress, String>,
  val removedFiles: Map<FileAddress, String>,
  val movedFiles: Map<FileAddress, FileAddress>,
  val changedFiles: Map<FileAddress, Operation>,
  val changedDocuments: Map<UID, VersionedOperation>,
) {
  companion object {
    fun documentChange(documentId: UID, operation: VersionedOperation): GlobalDiff =
      GlobalDiff(emptyMap(), emptyMap(), emptyMap(), emptyMap(), mapOf(documentId to operation))
    val empty: GlobalDiff = GlobalDiff(emptyMap(), emptyMap(), emptyMap(), emptyMap(), emptyMap())
  }
}

/**
 * True only when all five maps are empty, so a diff from any single-entry factory here is never
 * empty.
 */
fun GlobalDiff.isEmpty(): Boolean {
  return addedFiles.isEmpty() &&
    removedFiles.isEmpty() &&
    movedFiles.isEmpty() &&
    changedFiles.isEmpty() &&
    changedDocuments.isEmpty()
}

fun addFileAsGlobalDiff(fileAddress: FileAddress, text: String): GlobalDiff =
  GlobalDiff(mapOf(fileAddress to text), emptyMap(), emptyMap(), emptyMap(), emptyMap())
fun deleteFileAsGlobalDiff(fileAddress: FileAddress, text: String): GlobalDiff =
  GlobalDiff(emptyMap(), mapOf(fileAddress to text), emptyMap(), emptyMap(), emptyMap())

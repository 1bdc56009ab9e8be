/*
 * Declares a remote undo interface whose methods take a user id and exchange serializable values,
 * mostly as coroutine flows. Callers stream UndoOperation values into startSession, or
 * FileModificationResult values into recordPatch, under an UndoGroupAttributes key. applyDiff and
 * completeGlobalUndo emit GlobalUndoEvent values, and Started carries a Long reference of the type
 * getGlobalPatch takes.
 */
package fleet.api.workspace.document

import andel.undo.UndoGroupAttributes
import andel.undo.UndoGroupReference
import fleet.api.FileAddress
import fleet.api.codeinsight.GlobalDiff
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.util.UID
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.Serializable

@Rpc
interface UndoApi: RemoteApi<Unit> {
  suspend fun startSession(
    userId: UID,
    undoGroupKey: UndoGroupAttributes,
    operations: Flow<UndoOperation>,
  )

  /**
   * A when over this sealed class must cover a file modification, a global diff and the
   * payload-free CommitResult marker.
   */
  @Serializable
  sealed class UndoOperation {
    @Serializable
    data class ApplyFileModification(val fileModificationResult: FileModificationResult) : UndoOperation()

    @Serializable
    data class ApplyDiffOperation(val globalDiff: GlobalDiff) : UndoOperation()

    @Serializable
    data object CommitResult : UndoOperation()
  }

  suspend fun applyDiff(userId: UID, globalDiff: GlobalDiff, groupKey: UndoGroupAttributes): Flow<GlobalUndoEvent>

  suspend fun getGlobalPatch(userId: UID, globalGroupRef: Long): Flow<PatchDelta>

  suspend fun recordPatch(
    userId: UID,
    changes: Flow<FileModificationResult>,
    undoGroupKey: UndoGroupAttributes,
  )

  @Serializable
  data class PatchDelta(val path: FileAddress?, val oldText: String?, val newText: String?)

  /**
   * Emits the same event type as applyDiff, so one collector can handle both.
   */
  suspend fun completeGlobalUndo(
    userId: UID,
    groupsToUndo: List<UndoGroupReference>,
    alreadyCreatedGroupRef: UndoGroupReference?,
    isRedo: Boolean,
  ): Flow<GlobalUndoEvent>

  @Serializable
  sealed class FileModificationResult {
    @Serializable
    data class FileChange(val fileAddress: FileAddress, val operation: ContentChange) : FileModificationResult()


    @Serializable
    data class DocumentModificationResult(val documentGroup: UndoGroupReference) : FileModificationResult()

    @Serializable
    data class DocumentMoveResult(val fromAddress: FileAddress, val toAddress: FileAddress) : FileModificationResult()

    @Serializable
    data object EmptyModificationResult : FileModificationResult()
  }

  /**
   * Only Started carries stats and a group reference; Failed's description may be null, Problem's
   * may not.
   */
  @Serializable
  sealed class GlobalUndoEvent {
    @Serializable
    data class Started(val stats: GlobalCommandStats, val globalGroupRef: Long) : GlobalUndoEvent()

    @Serializable
    data class Problem(val description: String) : GlobalUndoEvent()

    @Serializable
    data class Failed(val description: String?) : GlobalUndoEvent()
  }

  /**
   * Counts are nullable, so plus falls back only on null, and a newer zero still wins.
   */
  @Serializable
  data class GlobalCommandStats(
    val changedFiles: Int?,
    val movedFiles: Int?,
    val createdFiles: Int?,
    val removedFiles: Int?,

    val createdDirs: Int?,
    val removedDirs: Int?,

    val affectedFiles: Int?,
    val totalChanges: Int?,
  ) {

    // Values from the newer stats win; missing ones fall back to this instance.
    operator fun plus(newerStats: GlobalCommandStats?): GlobalCommandStats {
      // Example: changedFiles 3 plus newer changedFiles null and movedFiles 2 gives changedFiles
      // 3, movedFiles 2; a null newerStats copies this.
      return GlobalCommandStats(
        newerStats?.changedFiles ?: this.changedFiles,
        newerStats?.movedFiles ?: this.movedFiles,
        newerStats?.createdFiles ?: this.createdFiles,
        newerStats?.removedFiles ?: this.removedFiles,
        newerStats?.createdDirs ?: this.createdDirs,
        newerStats?.removedDirs ?: this.removedDirs,
        newerStats?.affectedFiles ?: this.affectedFiles,
        newerStats?.totalChanges ?: this.totalChanges
      )
    }
  }
}

/*
 * Checks two rules of the code-insight diff types. A GlobalDiff counts as non-empty as soon as any
 * one of its maps holds an entry, and the builders addFileAsGlobalDiff, deleteFileAsGlobalDiff and
 * GlobalDiff.documentChange each fill only their matching map. Adding GlobalCommandStats keeps the
 * older value of every field that the newer stats leave null.
 */
package fleet.api.codeinsight

import andel.operation.Operation
import fleet.api.FileAddress
import fleet.api.ProtocolPath
import fleet.api.workspace.document.UndoApi.GlobalCommandStats
import fleet.api.workspace.document.VersionedOperation
import fleet.util.UID
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class GlobalDiffTest {
  private val a = FileAddress(ProtocolPath(listOf("a.txt")))
  private val b = FileAddress(ProtocolPath(listOf("b.txt")))

  @Test
  fun `a diff is empty only with nothing in any of its parts`() {
    assertTrue(GlobalDiff.empty.isEmpty())
    val operation = VersionedOperation(1, Operation(listOf(Operation.Op.Insert("x"))))
    // Each key is a diff under test. A non-null value is the diff that a builder must equal
    // exactly, while null marks a diff built by hand that is only checked for being non-empty.
    val diffs = mapOf(
      addFileAsGlobalDiff(a, "new") to GlobalDiff.empty.copy(addedFiles = mapOf(a to "new")),
      deleteFileAsGlobalDiff(a, "old") to GlobalDiff.empty.copy(removedFiles = mapOf(a to "old")),
      GlobalDiff.documentChange(UID("d"), operation) to GlobalDiff.empty.copy(changedDocuments = mapOf(UID("d") to operation)),
      GlobalDiff.empty.copy(movedFiles = mapOf(a to b)) to null,
      GlobalDiff.empty.copy(changedFiles = mapOf(a to operation.operation)) to null,
    )
    for ((diff, expected) in diffs) {
      if (expected != null) assertEquals(expected, diff)
      assertFalse(diff.isEmpty(), "$diff")
    }
  }

  @Test
  fun `newer stats win where they are known`() {
    val old = GlobalCommandStats(1, 2, 3, 4, 5, 6, 7, 8)
    // Worked example: left 1..8 plus right (10, null, 30, null, 50, null, 70, null) takes every
    // non-null right field and keeps the left one where the right is null, giving 10, 2, 30, 4,
    // 50, 6, 70, 8.
    assertEquals(GlobalCommandStats(10, 2, 30, 4, 50, 6, 70, 8), old + GlobalCommandStats(10, null, 30, null, 50, null, 70, null))
    assertEquals(GlobalCommandStats(1, 20, 3, 40, 5, 60, 7, 80), old + GlobalCommandStats(null, 20, null, 40, null, 60, null, 80))
    // Adding null stats leaves the receiver unchanged.
    assertEquals(old, old + null)
  }
}

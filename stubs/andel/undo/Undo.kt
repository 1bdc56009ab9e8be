// Stand-in for outside code (andel.undo), written for this repository from its callers only.
package andel.undo

import kotlinx.serialization.Serializable

/** Names one undo group. */
@Serializable
data class UndoGroupReference(val id: String)

/** What groups edits into one undo step. */
data class UndoGroupAttributes(val name: String)

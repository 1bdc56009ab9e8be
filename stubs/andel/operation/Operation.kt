// Stand-in for outside code (andel.operation), written for this repository from its callers only.
package andel.operation

import kotlinx.serialization.Serializable

/** An edit of a text: its ops, in order, retain, insert or delete text. */
@Serializable
data class Operation(val ops: List<Op>) {
  @Serializable
  sealed interface Op {
    @Serializable
    data class Retain(val length: Long) : Op

    @Serializable
    data class Insert(val text: String) : Op

    @Serializable
    data class Delete(val text: String) : Op
  }
}

/*
 * Pairs an Operation with a Long timestamp as one serializable value.
 */
package fleet.api.workspace.document

import andel.operation.Operation
import kotlinx.serialization.Serializable

@Serializable
data class VersionedOperation(val timestamp: Long, val operation: Operation)

// Stand-in for outside code (fleet.rpc.core), written for this repository from its callers only.
package fleet.rpc.core

import kotlinx.serialization.Serializable

/** Names one service instance; travels as its bare string, so it can key a map. */
@Serializable
@JvmInline
value class InstanceId(val id: String)

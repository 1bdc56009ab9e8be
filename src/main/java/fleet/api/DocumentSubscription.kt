/*
 * Serializable subscription payload carrying an initial list of document statuses alongside an RPC
 * flow of statuses.
 */
package fleet.api

import fleet.rpc.core.RpcFlow
import kotlinx.serialization.Serializable

@Serializable
data class DocumentSubscription(val initialStatuses: List<DocumentStatus>, val statuses: RpcFlow<DocumentStatus>)

package fleet.api.workspace

import fleet.rpc.core.RpcFlow
import kotlinx.serialization.Serializable

/**
 * The documents and editors open when subscribing, and an RPC flow of the events that follow.
 */
@Serializable
data class CodeInsightSubscription(
  val documents: List<CodeInsightDocument>,
  val editors: List<CodeInsightEditor>,
  val events: RpcFlow<CodeInsightEvent>,
)

/*
 * RPC interface with a single suspend call that returns a CodeInsightSubscription.
 */
package fleet.api.workspace

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc

import kotlinx.serialization.builtins.serializer

@Rpc
interface CodeInsightGateway : RemoteApi<Unit> {
  suspend fun subscribe(): CodeInsightSubscription

  /**
   * The companion is this API's key, built from the generated descriptor and a Unit serializer.
   */
  companion object : ApiKey<CodeInsightGateway> by ApiKey.build(CodeInsightGatewayRemoteApiDescriptorImpl, Unit.serializer())
}

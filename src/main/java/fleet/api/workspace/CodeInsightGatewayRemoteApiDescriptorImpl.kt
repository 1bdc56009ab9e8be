/*
 * Maps method names to calls on a CodeInsightGateway implementation, builds the client stub, and
 * gives each method's RPC signature. An unknown method name raises an error in both the call and
 * the signature lookup.
 */
package fleet.api.workspace

import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

object CodeInsightGatewayRemoteApiDescriptorImpl : RemoteApiDescriptor<CodeInsightGateway> {
  override suspend fun call(impl: CodeInsightGateway, methodName: String, args: Array<Any?>): Any? = when (methodName) {
    "subscribe" -> impl.subscribe()
    else -> error("fleet.api.workspace.CodeInsightGateway does not have method $methodName")
  }

  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): CodeInsightGateway = CodeInsightGatewayClientStub(proxy)

  /**
   * subscribe takes no parameters, and its result is sent as data using CodeInsightSubscription's
   * serializer.
   */
  override fun getSignature(methodName: String): RpcSignature = when (methodName) {
    "subscribe" -> RpcSignature(
      "subscribe", emptyArray(), RemoteKind.Data(CodeInsightSubscription.serializer())
    )
    else -> error("fleet.api.workspace.CodeInsightGateway does not have method $methodName")
  }

  override val apiFqn: String = "fleet.api.workspace.CodeInsightGateway"
}

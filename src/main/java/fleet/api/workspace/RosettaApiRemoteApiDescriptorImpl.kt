/*
 * Describes RosettaApi's single RPC method. It gives the method's Boolean-result signature,
 * dispatches calls to a server-side implementation, and builds a client stub that routes calls
 * through a proxy.
 */
package fleet.api.workspace

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.builtins.serializer

object RosettaApiRemoteApiDescriptorImpl : RemoteApiDescriptor<RosettaApi> {
  /**
   * Only isUnderRosetta is recognized; it takes no parameters, and its Boolean result uses the
   * built-in serializer.
   */
  override fun getSignature(methodName: String): RpcSignature =
    when (methodName) {
      "isUnderRosetta" -> RpcSignature(
        name = "isUnderRosetta",
        parameters = emptyArray<ParameterDescriptor>(),
        returnKind = RemoteKind.Data(Boolean.serializer())
      )
      else -> error("fleet.api.workspace.RosettaApi does not have method ${methodName}")
    }

  override suspend fun call(
    impl: RosettaApi,
    methodName: String,
    args: Array<Any?>
  ): Any? =
    when (methodName) {
      "isUnderRosetta" -> impl.isUnderRosetta()
      else -> error("fleet.api.workspace.RosettaApi does not have method ${methodName}")
    }

  /**
   * The stub's handler receives args as Array<out Any?>, so arrayOf(*args) builds the Array<Any?>
   * that proxy requires before proxy is started on the caller's continuation.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): RosettaApi =
    RosettaApiClientStub(invocationHandler = { name, args, continuation -> suspend { proxy(name, arrayOf(*args)) }.startCoroutineUninterceptedOrReturn(continuation) })

  override val apiFqn: String
    get() = "fleet.api.workspace.RosettaApi"
}

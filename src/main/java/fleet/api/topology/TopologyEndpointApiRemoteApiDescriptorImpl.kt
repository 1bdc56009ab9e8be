/*
 * Describes the endpoint API to the RPC layer by method name. getSignature gives each method's
 * parameters and how its result is serialized, call sends an incoming name and argument array to a
 * real implementation, and clientStub wraps a proxy function in the stub. The names must match
 * across all three, and an unknown name throws IllegalStateException through error.
 */
package fleet.api.topology

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable

object TopologyEndpointApiRemoteApiDescriptorImpl : RemoteApiDescriptor<TopologyEndpointApi> {
  /**
   * The nullable serializer on providerDescription lets a null result be sent back.
   */
  override fun getSignature(methodName: String): RpcSignature = when(methodName) {
    "providers" -> RpcSignature(
      name = "providers",
      parameters = arrayOf(),
      returnKind = RemoteKind.Flow(RemoteKind.Data(SetSerializer(fleet.api.topology.ProviderId.serializer())), false)
    )
    "providerDescription" -> RpcSignature(
      name = "providerDescription",
      parameters = arrayOf(ParameterDescriptor(name = "providerId", RemoteKind.Data(fleet.api.topology.ProviderId.serializer()))),
      returnKind = RemoteKind.Data(fleet.api.topology.ProviderDescription.serializer().nullable)
    )
    "endpointDescription" -> RpcSignature(
      name = "endpointDescription",
      parameters = arrayOf(),
      returnKind = RemoteKind.Data(fleet.api.topology.EndpointDescription.serializer())
    )
    else -> error("fleet.api.topology.TopologyEndpointApi does not have method $methodName")
  }

  override suspend fun call(impl: TopologyEndpointApi, methodName: String, args: kotlin.Array<kotlin.Any?>): kotlin.Any? =  when(methodName) {
    "providers" -> {
      impl.providers()
    }
    "providerDescription" -> {
      // args[0] is cast without checking the array's length, so callers must pass exactly the one
      // ProviderId that getSignature declares.
      impl.providerDescription(args[0] as fleet.api.topology.ProviderId)
    }
    "endpointDescription" -> {
      impl.endpointDescription()
    }
    else -> error("fleet.api.topology.TopologyEndpointApi does not have method $methodName")
  }

  override fun clientStub(proxy: suspend (methodName: String, params: kotlin.Array<kotlin.Any?>) -> kotlin.Any?): TopologyEndpointApi = TopologyEndpointApiClientStub(proxy)

  /**
   * This name is the interface's fully qualified name and is used in the error messages above.
   */
  override val apiFqn: String = "fleet.api.topology.TopologyEndpointApi"
}

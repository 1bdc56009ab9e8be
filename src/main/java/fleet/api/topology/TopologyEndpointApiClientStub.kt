/*
 * Client side of the endpoint API: every call is forwarded to a single invocation handler with the
 * method name and an argument array, and the reply is cast to the declared return type.
 */
package fleet.api.topology

class TopologyEndpointApiClientStub(val invocationHandler: suspend (methodName: kotlin.String, params: kotlin.Array<kotlin.Any?>) -> kotlin.Any?) : TopologyEndpointApi {
  override suspend fun endpointDescription(): fleet.api.topology.EndpointDescription {
    return invocationHandler("endpointDescription", arrayOf()) as fleet.api.topology.EndpointDescription
  }

  override suspend fun providers(): kotlinx.coroutines.flow.Flow<Set<fleet.api.topology.ProviderId>> {
    return invocationHandler("providers", arrayOf()) as kotlinx.coroutines.flow.Flow<Set<fleet.api.topology.ProviderId>>
  }

  override suspend fun providerDescription(providerId: fleet.api.topology.ProviderId): fleet.api.topology.ProviderDescription? {
    // The nullable cast lets a null reply come back as a missing description.
    return invocationHandler("providerDescription", arrayOf<kotlin.Any?>(providerId)) as fleet.api.topology.ProviderDescription?
  }
}

/*
 * Describes LazyLocationApi to the RPC layer: its name, the serializers for the one method's
 * parameter and result, server-side dispatch by method name, and creation of the client stub.
 */
package fleet.api.navigation

import fleet.api.LazyLocation
import fleet.api.Location
import fleet.api.RpcResult
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

object LazyLocationApiRemoteApiDescriptorImpl : RemoteApiDescriptor<LazyLocationApi> {
  override val apiFqn: String
    get() = "fleet.api.navigation.LazyLocationApi"
  
  /**
   * An unknown method name throws IllegalStateException instead of yielding a signature.
   */
  override fun getSignature(methodName: String): RpcSignature {
    when (methodName) {
      "resolveLazyLocation" -> return RpcSignature("resolveLazyLocation", arrayOf(ParameterDescriptor("lazyLocation", RemoteKind.Data(LazyLocation.serializer()))), RemoteKind.Data(RpcResult.serializer(Location.serializer(), LazyLocationError.serializer())))
      else -> throw IllegalStateException("fleet.api.navigation.LazyLocationApi does not have method $methodName")
    }
  }

  /**
   * args must hold the LazyLocation at index 0, matching the parameter order given in
   * getSignature.
   */
  override suspend fun call(impl: LazyLocationApi, methodName: String, args: Array<Any?>): Any? {
    when (methodName) {
      "resolveLazyLocation" -> return impl.resolveLazyLocation(args[0] as LazyLocation)
      else -> throw IllegalStateException("fleet.api.navigation.LazyLocationApi does not have method $methodName")
    }
  }

  /**
   * Calls made on the returned interface go through the proxy function.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): LazyLocationApi = LazyLocationApiClientStub(proxy)
}

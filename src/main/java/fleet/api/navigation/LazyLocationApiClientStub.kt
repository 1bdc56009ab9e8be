/*
 * Client-side implementation that forwards each call to the supplied handler as a method name plus
 * an argument array.
 */
package fleet.api.navigation

import fleet.api.LazyLocation
import fleet.api.Location
import fleet.api.RpcResult

class LazyLocationApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : LazyLocationApi {
  @Suppress("UNCHECKED_CAST")
  override suspend fun resolveLazyLocation(lazyLocation: LazyLocation): RpcResult<Location, LazyLocationError> {
    // The cast checks only the RpcResult class at runtime; its type arguments are not verified.
    return invocationHandler("resolveLazyLocation", arrayOf<Any?>(lazyLocation)) as RpcResult<Location, LazyLocationError>
  }
}

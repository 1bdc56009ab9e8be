/*
 * Client-side ContentIndexApi that forwards each call, by method name and argument array, to one
 * invocation handler.
 */
package fleet.api

import fleet.rpc.core.Blob
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ContentIndexApiClientStub(val invocationHandler: (String, Array<Any?>, Continuation<Any?>) -> Any?) :
  ContentIndexApi {
  @Suppress("UNCHECKED_CAST")
  override suspend fun index(path: ProtocolPath): Unit = suspendCoroutineUninterceptedOrReturn {
    invocationHandler("index", arrayOf(path), it as Continuation<Any?>)
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun find(path: ProtocolPath, hash: Blob): List<ProtocolPath> = suspendCoroutineUninterceptedOrReturn {
    invocationHandler("find", arrayOf(path, hash), it as Continuation<Any?>)
  }
}

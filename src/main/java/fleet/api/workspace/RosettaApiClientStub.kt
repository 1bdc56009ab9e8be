package fleet.api.workspace

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Each call is forwarded by name to invocationHandler, so names must match the descriptor's method
 * names.
 */
class RosettaApiClientStub(
  val invocationHandler: (methodName: String, args: Array<out Any?>, Continuation<Any?>) -> Any?
) : RosettaApi {
  // The handler receives the caller's continuation and may suspend or return the result directly.
  @Suppress("UNCHECKED_CAST")
  override suspend fun isUnderRosetta(): Boolean =
    suspendCoroutineUninterceptedOrReturn { continuation ->
      invocationHandler.invoke("isUnderRosetta", emptyArray<Any?>(), continuation as Continuation<Any?>)
    }
}

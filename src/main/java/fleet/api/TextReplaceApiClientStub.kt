/*
 * Implements TextReplaceApi by forwarding each suspend call to a supplied handler, passing the
 * method name, the arguments in declaration order and the caller's continuation, which the handler
 * later resumes unless it returns a value directly.
 */
package fleet.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow

class TextReplaceApiClientStub(val invocationHandler: (methodName: String, params: Array<out Any?>, Continuation<Any?>) -> Any?) : TextReplaceApi {
  // The handler either returns the result directly or the suspension marker, so its value is passed through unchanged.
  override suspend fun replaceAll(projectRoot: ProtocolPath, query: String, replacement: String, opts: TextReplaceAllOpts): Flow<TextReplaceProgress> = suspendCoroutineUninterceptedOrReturn { continuation ->
    @Suppress("UNCHECKED_CAST")
    invocationHandler("replaceAll", arrayOf<Any?>(projectRoot, query, replacement, opts), continuation as Continuation<Any?>)
  }

  /**
   * The argument order here must match the indices the descriptor's call uses to unpack "replace".
   */
  override suspend fun replace(query: String, replacement: String, matches: List<TextMatch>, opts: TextReplaceOpts): Flow<TextReplaceProgress> = suspendCoroutineUninterceptedOrReturn { continuation ->
    @Suppress("UNCHECKED_CAST")
    invocationHandler("replace", arrayOf<Any?>(query, replacement, matches, opts), continuation as Continuation<Any?>)
  }
}

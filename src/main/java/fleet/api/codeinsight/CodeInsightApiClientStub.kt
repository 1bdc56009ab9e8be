/*
 * Client stub that stores a handler taking method name, arguments and continuation.
 */
package fleet.api.codeinsight

import kotlin.coroutines.Continuation

class CodeInsightApiClientStub(val invocationHandler: (methodName: String, args: Array<Any?>, continuation: Continuation<Any?>) -> Any?) : CodeInsightApi {
}

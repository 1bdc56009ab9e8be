/*
 * Client-side gateway that sends subscribe to the given handler by name, with no arguments, and
 * casts the result.
 */
package fleet.api.workspace

class CodeInsightGatewayClientStub(val invocationHandler: suspend (methodName: String, args: Array<Any?>) -> Any?) : CodeInsightGateway  {
  override suspend fun subscribe(): CodeInsightSubscription =
    invocationHandler("subscribe", arrayOf()) as CodeInsightSubscription
}

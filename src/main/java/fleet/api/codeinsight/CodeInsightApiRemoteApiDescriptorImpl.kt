/*
 * Describes the method-less remote interface to the RPC layer: call and getSignature reject every
 * method name with IllegalStateException, and clientStub wraps a suspend proxy into the stub's
 * continuation-based handler.
 */
package fleet.api.codeinsight

import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RpcSignature

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object CodeInsightApiRemoteApiDescriptorImpl : RemoteApiDescriptor<CodeInsightApi> {

  override suspend fun call(
    impl: CodeInsightApi,
    methodName: String,
    args: Array<Any?>,
  ): Any? =
    throw IllegalStateException("fleet.api.codeinsight.CodeInsightApi does not have method $methodName")

  override val apiFqn: String = "fleet.api.codeinsight.CodeInsightApi"

  /**
   * Like call, it throws for every name.
   */
  override fun getSignature(methodName: String): RpcSignature =
    throw IllegalStateException("fleet.api.codeinsight.CodeInsightApi does not have method $methodName")

  /**
   * Starts the proxy call on the caller's continuation, returning the result directly or the
   * suspension marker when the proxy suspends.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): CodeInsightApi =
    CodeInsightApiClientStub { name, args, continuation -> suspend { proxy(name, args) }.startCoroutineUninterceptedOrReturn(continuation) }
}

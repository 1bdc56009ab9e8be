package fleet.api.codeinsight

import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RpcSignature

import kotlin.coroutines.Continuation

object CodeInsightApiRemoteApiDescriptorImpl : RemoteApiDescriptor<CodeInsightApi> {

  /**
   * Every call throws, because the interface declares no methods to dispatch to.
   */
  override suspend fun call(
    impl: CodeInsightApi,
    methodName: String,
    args: Array<Any?>,
  ): Any? =
    throw IllegalStateException("fleet.api.codeinsight.CodeInsightApi does not have method $methodName")

  /**
   * Must match the interface's fully qualified name exactly.
   */
  override fun getApiFqn(): String = "fleet.api.codeinsight.CodeInsightApi"

  /**
   * Not an override; like call, it throws for every name.
   */
  fun getSignature(methodName: String): RpcSignature =
    throw IllegalStateException("fleet.api.codeinsight.CodeInsightApi does not have method $methodName")

  override fun clientStub(proxy: (methodName: String, args: Array<Any?>, Continuation<Any?>) -> Any?): CodeInsightApi =
    CodeInsightApiClientStub(proxy)
}

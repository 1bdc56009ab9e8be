/*
 * Describes TextReplaceApi to the RPC layer by method name. getSignature gives each method's
 * parameter serializers and a non-shared Flow return type, call unpacks a positional argument
 * array onto a real implementation, and clientStub builds a client that routes calls through a
 * suspend proxy. Names, argument order and types must agree across these three and the client
 * stub.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

object TextReplaceApiRemoteApiDescriptorImpl : RemoteApiDescriptor<TextReplaceApi> {
  override val apiFqn: String
    get() = "fleet.api.TextReplaceApi"

  /**
   * Any name other than "replaceAll" or "replace" fails with IllegalStateException through error.
   */
  override fun getSignature(methodName: String): RpcSignature = when (methodName) {
    "replaceAll" -> RpcSignature(name = methodName, parameters = arrayOf(ParameterDescriptor("projectRoot", RemoteKind.Data(ProtocolPath.serializer())), ParameterDescriptor("query", RemoteKind.Data(String.serializer())), ParameterDescriptor("replacement", RemoteKind.Data(String.serializer())), ParameterDescriptor("opts", RemoteKind.Data(TextReplaceAllOpts.serializer()))), returnKind = RemoteKind.Flow(RemoteKind.Data(TextReplaceProgress.serializer()), shared = false))
    "replace" -> RpcSignature(name = methodName, parameters = arrayOf(ParameterDescriptor("query", RemoteKind.Data(String.serializer())), ParameterDescriptor("replacement", RemoteKind.Data(String.serializer())), ParameterDescriptor("matches", RemoteKind.Data(ListSerializer(TextMatch.serializer()))), ParameterDescriptor("opts", RemoteKind.Data(TextReplaceOpts.serializer()))), returnKind = RemoteKind.Flow(RemoteKind.Data(TextReplaceProgress.serializer()), shared = false))
    else -> error("fleet.api.TextReplaceApi does not have method $methodName")
  }

  /**
   * Arguments are cast by position, so args[0] is projectRoot for "replaceAll" but query for
   * "replace"; a value of the wrong type throws ClassCastException.
   */
  override suspend fun call(impl: TextReplaceApi, methodName: String, args: Array<Any?>): Any? = when (methodName) {
    "replaceAll" -> impl.replaceAll(projectRoot = args[0] as ProtocolPath, query = args[1] as String, replacement = args[2] as String, opts = args[3] as TextReplaceAllOpts)

    "replace" -> impl.replace(query = args[0] as String, replacement = args[1] as String, matches = args[2] as List<TextMatch>, opts = args[3] as TextReplaceOpts)

    else -> error("fleet.api.TextReplaceApi does not have method $methodName")
  }

  /**
   * The spread copies the handler's arguments into a fresh Array<Any?>. Starting the suspend
   * lambda on the stub's continuation returns either the proxy's result at once or the suspension
   * marker.
   */
  override fun clientStub(proxy: suspend (methodName: String, params: Array<Any?>) -> Any?): TextReplaceApi = TextReplaceApiClientStub { name, args, continuation -> suspend { proxy(name, arrayOf(*args)) }.startCoroutineUninterceptedOrReturn(continuation) }
}

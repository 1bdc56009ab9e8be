/*
 * Describes the remote interface of FindApi for an RPC layer, for its two methods findFile and
 * findText. getSignature maps a method name to its ordered parameter names, their serializers and
 * the return kind. call takes a decoded argument array and invokes the matching method on a real
 * FindApi. clientStub wraps a proxy function into a client-side FindApi. The argument positions
 * read in call must match the parameter order declared in getSignature, or the casts fail. Any
 * other method name fails through error, which throws IllegalStateException.
 */
package fleet.api

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

object FindApiRemoteApiDescriptorImpl : fleet.rpc.RemoteApiDescriptor<fleet.api.FindApi> {
  override val apiFqn: kotlin.String
    get() = "fleet.api.FindApi"

  /**
   * Builds a new descriptor array on every lookup; the parameter names and order here define the
   * wire shape that call and the client stub rely on.
   */
  override fun getSignature(methodName: kotlin.String): fleet.rpc.RpcSignature = when (methodName) {
    "findFile" -> {
      val parameters = arrayOf(
        fleet.rpc.ParameterDescriptor("projectId",
                                      fleet.rpc.RemoteKind.Data(fleet.api.ProjectRootId.serializer())),
        fleet.rpc.ParameterDescriptor("query",
                                      fleet.rpc.RemoteKind.Data(kotlinx.serialization.builtins.ListSerializer(kotlin.String.serializer()))),
        fleet.rpc.ParameterDescriptor("offset",
                                      fleet.rpc.RemoteKind.Data(kotlin.Int.serializer())),
        fleet.rpc.ParameterDescriptor("limit",
                                      fleet.rpc.RemoteKind.Data(kotlin.Int.serializer())),
      )
      // The return kind is wrapped with nullable, so a null reply to findFile is valid.
      fleet.rpc.RpcSignature("findFile",
                             parameters,
                             fleet.rpc.RemoteKind.Data(fleet.api.FindFileResult.serializer().nullable))
    }
    "findText" -> {
      // Besides plain data, findText takes two channels: results are sent as TextSearchItem
      // elements and control messages arrive as TextSearchControl elements, each with its own
      // element serializer.
      val parameters = arrayOf(
        fleet.rpc.ParameterDescriptor("projectRoot",
                                      fleet.rpc.RemoteKind.Data(fleet.api.ProtocolPath.serializer())),
        fleet.rpc.ParameterDescriptor("query",
                                      fleet.rpc.RemoteKind.Data(kotlin.String.serializer())),
        fleet.rpc.ParameterDescriptor("opts",
                                      fleet.rpc.RemoteKind.Data(fleet.api.TextSearchOpts.serializer())),
        fleet.rpc.ParameterDescriptor("limit",
                                      fleet.rpc.RemoteKind.Data(kotlin.Int.serializer())),
        fleet.rpc.ParameterDescriptor("results",
                                      fleet.rpc.RemoteKind.SendChannel(fleet.rpc.RemoteKind.Data(fleet.api.TextSearchItem.serializer()),
                                                                       false)),
        fleet.rpc.ParameterDescriptor("control",
                                      fleet.rpc.RemoteKind.ReceiveChannel(fleet.rpc.RemoteKind.Data(fleet.api.TextSearchControl.serializer()),
                                                                          false)),
      )
      fleet.rpc.RpcSignature("findText",
                             parameters,
                             fleet.rpc.RemoteKind.Data(kotlin.Unit.serializer()))
    }
    else -> error("fleet.api.FindApi does not have method $methodName")
  }

  override suspend fun call(impl: fleet.api.FindApi, methodName: kotlin.String, args: kotlin.Array<kotlin.Any?>): kotlin.Any? = when(methodName) {
    "findFile" -> {
      // Numeric arguments are cast to Number and then converted with toInt. A decoded Long 10
      // would still become Int 10, where a direct cast to Int would throw.
      impl.findFile(args[0] as fleet.api.ProjectRootId, args[1] as kotlin.collections.List<kotlin.String>, (args[2] as kotlin.Number).toInt(), (args[3] as kotlin.Number).toInt())
    }
    "findText" -> {
      impl.findText(args[0] as fleet.api.ProtocolPath, args[1] as kotlin.String, args[2] as fleet.api.TextSearchOpts, (args[3] as kotlin.Number).toInt(), args[4] as kotlinx.coroutines.channels.SendChannel<fleet.api.TextSearchItem>, args[5] as kotlinx.coroutines.channels.ReceiveChannel<fleet.api.TextSearchControl>)
      // Whatever findText returns is dropped and Unit is returned, matching the Unit serializer
      // declared for its result.
      kotlin.Unit
    }
    else -> error("fleet.api.FindApi does not have method $methodName")
  }

  override fun clientStub(proxy: suspend (methodName: kotlin.String, args: kotlin.Array<kotlin.Any?>) -> kotlin.Any?): fleet.api.FindApi = fleet.api.FindApiClientStub(proxy)
}

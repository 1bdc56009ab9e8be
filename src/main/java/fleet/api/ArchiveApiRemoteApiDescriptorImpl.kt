/*
 * Links ArchiveApi to the RPC layer. call routes an incoming method name and argument array to a
 * real implementation. getSignature describes the parameters and the return kind with their
 * serializers. clientStub wraps a suspending proxy in an ArchiveApiClientStub.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object ArchiveApiRemoteApiDescriptorImpl : RemoteApiDescriptor<ArchiveApi> {

  /**
   * Arguments are read by position, so args must hold source, targetDirectory and extractionMode
   * in that order; any other name throws IllegalStateException.
   */
  override suspend fun call(impl: ArchiveApi, methodName: String, args: Array<Any?>): Any? {
    return when(methodName) {
      "extract" -> impl.extract(
         source = args[0] as ProtocolPath,
         targetDirectory = args[1] as ProtocolPath,
         extractionMode = args[2] as ExtractionMode)
       else -> error("fleet.api.ArchiveApi does not have method $methodName")
    }
  }

  override fun getSignature(methodName: String): RpcSignature {
    return if (methodName == "extract") {
      // Parameter names and order here must match the positional reads in call, and the result is
      // described as a flow of ExtractResult data.
      RpcSignature(
        name = "extract",
        parameters = arrayOf(
          ParameterDescriptor(
            name = "source",
            kind = RemoteKind.Data(ProtocolPath.serializer())),
          ParameterDescriptor(
            name = "targetDirectory",
            kind = RemoteKind.Data(ProtocolPath.serializer())),
          ParameterDescriptor(
            name = "extractionMode",
            kind = RemoteKind.Data(ExtractionMode.serializer())),
        ),
        returnKind = RemoteKind.Flow(RemoteKind.Data(ExtractResult.serializer()), false)
      )
    }
    else error("fleet.api.ArchiveApi does not have method $methodName")
  }

  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): ArchiveApi {
    // Each stub call copies its arguments into a new array and starts the proxy directly on the
    // caller's continuation, without interception.
    return ArchiveApiClientStub { name, args, continuation -> suspend { proxy(name, arrayOf(*args)) }.startCoroutineUninterceptedOrReturn(continuation) }
  }

  override val apiFqn: String get() {
    return "fleet.api.ArchiveApi"
  }
}

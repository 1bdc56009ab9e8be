package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.Continuation

object ArchiveApiRemoteApiDescriptorImpl : RemoteApiDescriptor<ArchiveApi> {

  /**
   * Arguments are read by position: source, targetDirectory, extractionMode, in the order the
   * client stub packs them.
   */
  override suspend fun call(impl: ArchiveApi, methodName: String, args: Array<out Any?>): Any? {
    return when(methodName) {
      "extract" -> impl.extract(
         source = args[0] as ProtocolPath,
         targetDirectory = args[1] as ProtocolPath,
         extractionMode = args[2] as ExtractionMode)
       else -> error("fleet.api.ArchiveApi does not have method $methodName")
    }
  }

  /**
   * Parameter names and serializers here must stay in step with call() and the client stub, or
   * remote invocation breaks.
   */
  override fun getSignature(methodName: String): RpcSignature {
    return if (methodName == "extract") {
      RpcSignature(
        name = "extract",
        parameters = arrayOf(
          ParameterDescriptor(
            name = "source",
            descriptor = RemoteKind.Data(ProtocolPath.serializer())),
          ParameterDescriptor(
            name = "targetDirectory",
            descriptor = RemoteKind.Data(ProtocolPath.serializer())),
          ParameterDescriptor(
            name = "extractionMode",
            descriptor = RemoteKind.Data(ExtractionMode.serializer())),
        ),
        returnType = RemoteKind.Flow(RemoteKind.Data(ExtractResult.serializer()), false)
      )
    }
    else error("fleet.api.ArchiveApi does not have method $methodName")
  }

  /**
   * Every method called on the returned stub goes through proxy with its method name and
   * arguments.
   */
  override fun clientStub(proxy: (String, Array<out Any?>, Continuation<Any?>) -> Any?): ArchiveApi {
    return ArchiveApiClientStub(proxy)
  }

  /**
   * Used in the "does not have method" errors and must equal the interface's qualified name.
   */
  override fun getApiFqn(): String {
    return "fleet.api.ArchiveApi"
  }
}

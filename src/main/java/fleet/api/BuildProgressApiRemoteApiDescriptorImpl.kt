package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Maps BuildProgressApi method names to wire signatures and dispatches incoming calls; names must
 * match the interface exactly.
 */
object BuildProgressApiRemoteApiDescriptorImpl : RemoteApiDescriptor<BuildProgressApi> {
  /**
   * Parameter descriptors are listed in the same order as the args array read in call, so
   * reordering either breaks decoding.
   */
  override fun getSignature(methodName: String): RpcSignature {
    when (methodName) {
      "subscribeForProgresses" -> return RpcSignature(
        methodName = "subscribeForProgresses",
        parameterDescriptors = emptyArray(),
        returnTypeDescriptor = RemoteKind.Flow(
          returnValueDescriptor = RemoteKind.Data(elementType = ListSerializer(BuildProgressDescriptor.serializer())),
          hasLifetime = false
        )
      )
      "getEvents" -> return RpcSignature(
        methodName = "getEvents",
        parameterDescriptors = arrayOf(
          ParameterDescriptor(name = "progressId", typeDescriptor = RemoteKind.Data(elementType = BuildProgressId.serializer())),
          ParameterDescriptor(name = "result", typeDescriptor = RemoteKind.Data(elementType = BuildResult.serializer().nullable))
        ),
        returnTypeDescriptor = RemoteKind.Flow(
          returnValueDescriptor = RemoteKind.Data(elementType = BuildProgressEvent.serializer()),
          hasLifetime = false
        )
      )
      "subscribe" -> return RpcSignature(
        methodName = "subscribe",
        parameterDescriptors = arrayOf(
          ParameterDescriptor(name = "progressId", typeDescriptor = RemoteKind.Data(elementType = BuildProgressId.serializer())),
          ParameterDescriptor(name = "lastEventId", typeDescriptor = RemoteKind.Data(elementType = Long.serializer()))
        ),
        returnTypeDescriptor = RemoteKind.Flow(
          returnValueDescriptor = RemoteKind.Data(elementType = BuildProgressEvent.serializer()),
          hasLifetime = false
        )
      )
      else -> error("${getApiFqn()} does not have method $methodName")
    }
  }

  /**
   * Unknown names fail with an error naming the API instead of returning null.
   */
  override suspend fun call(impl: BuildProgressApi, methodName: String, args: Array<Any?>): Any? {
    return when (methodName) {
      "subscribeForProgresses" -> impl.subscribeForProgresses()
      "getEvents" -> impl.getEvents(progressId = args[0] as BuildProgressId, result = args[1] as BuildResult?)
      "subscribe" -> impl.subscribe(progressId = args[0] as BuildProgressId, lastEventId = (args[1] as Number).toLong())
      else -> error("${getApiFqn()} does not have method $methodName")
    }
  }

  /**
   * The proxy becomes the stub's invocationHandler and receives the same method names used in
   * getSignature.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): BuildProgressApi {
    return BuildProgressApiClientStub(proxy)
  }

  override fun getApiFqn(): String = "fleet.api.BuildProgressApi"

}

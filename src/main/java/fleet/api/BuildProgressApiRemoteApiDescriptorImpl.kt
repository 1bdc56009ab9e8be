/*
 * Describes BuildProgressApi to the RPC layer by method name. getSignature gives each method's
 * parameter and return serializers, call sends an incoming name and argument array to a real
 * implementation, and clientStub wraps a proxy function in BuildProgressApiClientStub. Both sides
 * key on the same method strings and argument indices, so names and order here must match what the
 * stub sends.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

object BuildProgressApiRemoteApiDescriptorImpl : RemoteApiDescriptor<BuildProgressApi> {
  /**
   * Each of the three methods returns a Flow with shared = false. The result parameter of
   * getEvents uses a nullable serializer because BuildResult? may be null. An unknown name throws
   * IllegalStateException through error.
   */
  override fun getSignature(methodName: String): RpcSignature {
    when (methodName) {
      "subscribeForProgresses" -> return RpcSignature(
        name = "subscribeForProgresses",
        parameters = emptyArray(),
        returnKind = RemoteKind.Flow(
          kind = RemoteKind.Data(elementSerializer = ListSerializer(BuildProgressDescriptor.serializer())),
          shared = false
        )
      )
      "getEvents" -> return RpcSignature(
        name = "getEvents",
        parameters = arrayOf(
          ParameterDescriptor(name = "progressId", kind = RemoteKind.Data(elementSerializer = BuildProgressId.serializer())),
          ParameterDescriptor(name = "result", kind = RemoteKind.Data(elementSerializer = BuildResult.serializer().nullable))
        ),
        returnKind = RemoteKind.Flow(
          kind = RemoteKind.Data(elementSerializer = BuildProgressEvent.serializer()),
          shared = false
        )
      )
      "subscribe" -> return RpcSignature(
        name = "subscribe",
        parameters = arrayOf(
          ParameterDescriptor(name = "progressId", kind = RemoteKind.Data(elementSerializer = BuildProgressId.serializer())),
          ParameterDescriptor(name = "lastEventId", kind = RemoteKind.Data(elementSerializer = Long.serializer()))
        ),
        returnKind = RemoteKind.Flow(
          kind = RemoteKind.Data(elementSerializer = BuildProgressEvent.serializer()),
          shared = false
        )
      )
      else -> error("$apiFqn does not have method $methodName")
    }
  }

  /**
   * lastEventId is read as a Number and converted with toLong, so a value that arrives as another
   * numeric type is still accepted.
   */
  override suspend fun call(impl: BuildProgressApi, methodName: String, args: Array<Any?>): Any? {
    return when (methodName) {
      "subscribeForProgresses" -> impl.subscribeForProgresses()
      "getEvents" -> impl.getEvents(progressId = args[0] as BuildProgressId, result = args[1] as BuildResult?)
      "subscribe" -> impl.subscribe(progressId = args[0] as BuildProgressId, lastEventId = (args[1] as Number).toLong())
      else -> error("$apiFqn does not have method $methodName")
    }
  }

  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): BuildProgressApi {
    return BuildProgressApiClientStub(proxy)
  }

  /**
   * Names the API in the error messages of both methods above.
   */
  override val apiFqn: String = "fleet.api.BuildProgressApi"

}

/*
 * Runs incoming ScanApi calls by method name against an implementation, describes each method's
 * parameter and return serializers, and wraps a proxy in a client stub. An unknown method name
 * throws IllegalStateException in both call and getSignature.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.nullable

object ScanApiRemoteApiDescriptorImpl : RemoteApiDescriptor<ScanApi> {
  override suspend fun call(impl: ScanApi, methodName: String, args: Array<Any?>): Any? {
    return when (methodName) {
      "scan" -> impl.scan(args[0] as ProjectRootId, args[1] as ScanTimestamp?)
      else -> throw IllegalStateException("fleet.api.ScanApi does not have method $methodName")
    }
  }

  override fun getSignature(methodName: String): RpcSignature {
    // The timestamp parameter uses a nullable serializer to match ScanTimestamp?. Parameters are
    // listed in the same order as the argument positions cast in call.
    return when (methodName) {
      "scan" -> RpcSignature("scan", arrayOf(ParameterDescriptor("projectRootId", RemoteKind.Data(ProjectRootId.serializer())),ParameterDescriptor("timestamp", RemoteKind.Data(ScanTimestamp.serializer().nullable))), RemoteKind.Flow(RemoteKind.Data(Update.serializer()), false))
      else -> throw IllegalStateException("fleet.api.ScanApi does not have method $methodName")
    }
  }

  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): ScanApi {
    return ScanApiClientStub(proxy)
  }

  override val apiFqn: String
    get() = "fleet.api.ScanApi"
}

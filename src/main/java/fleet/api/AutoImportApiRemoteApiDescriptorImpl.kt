/*
 * Links AutoImportApi to the RPC layer. call routes a method name to the implementation.
 * getSignature gives each method's serializers. clientStub builds the client stub over a
 * suspending proxy. None of the three methods takes parameters.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.Unit
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

object AutoImportApiRemoteApiDescriptorImpl : RemoteApiDescriptor<AutoImportApi> {

  /**
   * args is unused because no method takes arguments, and an unknown name throws
   * IllegalStateException through error.
   */
  override suspend fun call(impl: AutoImportApi, methodName: String, args: Array<Any?>): Any? {
    return when(methodName) {
      "subscribeForImportNotifications" -> impl.subscribeForImportNotifications()
      "scheduleImport" -> impl.scheduleImport()
      "hideNotification" -> impl.hideNotification()
      else -> error("fleet.api.AutoImportApi does not have method $methodName")
    }
  }

  /**
   * The notification serializer is made nullable to match Flow<AutoImportNotification?>, while the
   * two commands return plain Unit data.
   */
  override fun getSignature(methodName: String): RpcSignature = when(methodName) {
    "subscribeForImportNotifications" -> RpcSignature(
      name = "subscribeForImportNotifications",
      parameters = arrayOf(),
      returnKind = RemoteKind.Flow(RemoteKind.Data(AutoImportNotification.serializer().nullable), false)
   )
   "scheduleImport" -> RpcSignature(
     name = "scheduleImport",
     parameters = arrayOf(),
     returnKind = RemoteKind.Data(Unit.serializer())
  )
  "hideNotification" -> RpcSignature(
    name = "hideNotification",
    parameters = arrayOf(),
    returnKind = RemoteKind.Data(Unit.serializer())
 )
 else -> error("fleet.api.AutoImportApi does not have method $methodName")
}

/**
 * The stub's arguments are copied into a fresh array, and the proxy runs on the caller's
 * continuation without interception.
 */
override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): AutoImportApi {
  return AutoImportApiClientStub { name, args, continuation -> suspend { proxy(name, arrayOf(*args)) }.startCoroutineUninterceptedOrReturn(continuation) }
}

/**
 * The fully qualified interface name, the same text used in the error messages above.
 */
override val apiFqn: String get() {
  return "fleet.api.AutoImportApi"
}
}

/*
 * Describes WatchApi to the rpc layer so calls can cross a process boundary. getSignature gives
 * the serializers for each method's parameters and return value. call takes a method name and a
 * positional argument array and runs the matching method on a local implementation. clientStub
 * wraps a proxy function as a WatchApi. The parameter order in getSignature, with path first and
 * stream second, must match the indices that call reads from args.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.serializer

object WatchApiRemoteApiDescriptorImpl : RemoteApiDescriptor<WatchApi> {
  /**
   * This name is also the one used in both error messages, so an unknown-method failure names the
   * interface it was looked up on.
   */
  override val apiFqn: String
    get() = "fleet.api.WatchApi"

  /**
   * All three methods have the same signature. The path is sent as plain ProtocolPath data, and
   * FsEvent values are pushed back through a SendChannel with onNonCriticalCancel set to false.
   * Each returns Unit. Any other name throws IllegalStateException through error.
   */
  override fun getSignature(methodName: String): RpcSignature =
    when (methodName) {
        "watch" ->
        RpcSignature(
          name = "watch",
          parameters = arrayOf(
            ParameterDescriptor(name = "path", kind = RemoteKind.Data(elementSerializer = ProtocolPath.serializer())),

            ParameterDescriptor(name = "stream", kind = RemoteKind.SendChannel(
                kind = RemoteKind.Data(elementSerializer = FsEvent.serializer()),
                onNonCriticalCancel = false)),

          ),
          returnKind = RemoteKind.Data(elementSerializer = Unit.serializer())
        )
        "watchRecursively" ->
        RpcSignature(
          name = "watchRecursively",
          parameters = arrayOf(
            ParameterDescriptor(name = "path", kind = RemoteKind.Data(elementSerializer = ProtocolPath.serializer())),

            ParameterDescriptor(name = "stream", kind = RemoteKind.SendChannel(
                kind = RemoteKind.Data(elementSerializer = FsEvent.serializer()),
                onNonCriticalCancel = false)),

          ),
          returnKind = RemoteKind.Data(elementSerializer = Unit.serializer())
        )
        "watchImmediate" ->
        RpcSignature(
          name = "watchImmediate",
          parameters = arrayOf(
            ParameterDescriptor(name = "path", kind = RemoteKind.Data(elementSerializer = ProtocolPath.serializer())),

            ParameterDescriptor(name = "stream", kind = RemoteKind.SendChannel(
                kind = RemoteKind.Data(elementSerializer = FsEvent.serializer()),
                onNonCriticalCancel = false)),

          ),
          returnKind = RemoteKind.Data(elementSerializer = Unit.serializer())
        )
      else -> error("fleet.api.WatchApi does not have method $methodName")
    }

  /**
   * args[0] is cast to ProtocolPath and args[1] to SendChannel of FsEvent, matching the parameters
   * arrays above. A wrongly typed element throws ClassCastException, and an array shorter than two
   * throws an index error. The implementation's result is returned unchanged.
   */
  override suspend fun call(impl: WatchApi, methodName: String, args: Array<Any?>): Any? =
    when (methodName) {
    "watch" -> impl.watch(path = (args[0]) as fleet.api.ProtocolPath, stream = (args[1]) as kotlinx.coroutines.channels.SendChannel<fleet.api.FsEvent>)
    "watchRecursively" -> impl.watchRecursively(path = (args[0]) as fleet.api.ProtocolPath, stream = (args[1]) as kotlinx.coroutines.channels.SendChannel<fleet.api.FsEvent>)
    "watchImmediate" -> impl.watchImmediate(path = (args[0]) as fleet.api.ProtocolPath, stream = (args[1]) as kotlinx.coroutines.channels.SendChannel<fleet.api.FsEvent>)
      else -> error("fleet.api.WatchApi does not have method $methodName")
    }

  /**
   * The proxy receives the method name and argument array for every stub call.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): WatchApi = WatchApiClientStub(proxy)
}

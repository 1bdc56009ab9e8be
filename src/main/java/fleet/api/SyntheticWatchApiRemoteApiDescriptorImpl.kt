/*
 * Describes the single remote method "watch" for the RPC layer: getSignature gives its parameter
 * and return kinds, call dispatches an invocation onto an implementation, clientStub builds the
 * calling side, and any other name throws through error.
 */
package fleet.api

import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.builtins.serializer

object SyntheticWatchApiRemoteApiDescriptorImpl : fleet.rpc.RemoteApiDescriptor<SyntheticWatchApi> {
  override fun getSignature(methodName: String): fleet.rpc.RpcSignature {
    if (methodName == "watch") {
      // The order here fixes argument positions, with projectRoot at index 0 and the event stream
      // at index 1, as call reads them.
      val parameterDescriptors = arrayOf(fleet.rpc.ParameterDescriptor("projectRoot", fleet.rpc.RemoteKind.Data(ProtocolPath.serializer())), fleet.rpc.ParameterDescriptor("stream", fleet.rpc.RemoteKind.SendChannel(fleet.rpc.RemoteKind.Data(SyntheticFsEvent.serializer()), false)))
      val returnDescriptor = fleet.rpc.RemoteKind.Data(Unit.serializer())
      return fleet.rpc.RpcSignature("watch", parameterDescriptors, returnDescriptor)
    } else error("fleet.api.SyntheticWatchApi does not have method $methodName")
  }

  override suspend fun call(impl: SyntheticWatchApi, methodName: String, args: Array<Any?>): Any? {
    if (methodName == "watch") {
      // The channel cast is unchecked, because its element type is erased at runtime.
      return impl.watch(args[0] as ProtocolPath, args[1] as SendChannel<SyntheticFsEvent>)
    } else error("fleet.api.SyntheticWatchApi does not have method $methodName")
  }

  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): SyntheticWatchApi = SyntheticWatchApiClientStub(proxy)

  override val apiFqn: String
    get() = "fleet.api.SyntheticWatchApi"
}

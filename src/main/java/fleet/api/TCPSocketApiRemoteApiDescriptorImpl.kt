/*
 * Routes TCPSocketApi's two remote methods, connect and accept, for the RPC layer: getSignature
 * describes each method's parameters and result, call unpacks positional arguments onto an
 * implementation, and clientStub wraps a proxy in TCPSocketApiClientStub. Names are matched by
 * exact string comparison, and anything else throws via error.
 */
package fleet.api

import fleet.rpc.core.Blob

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.builtins.serializer

object TCPSocketApiRemoteApiDescriptorImpl : fleet.rpc.RemoteApiDescriptor<TCPSocketApi> {
  override fun getSignature(methodName: String): fleet.rpc.RpcSignature {
    if (methodName == "connect") {
      // Arguments are listed in declaration order, so port is index 0, input is 1 and output is 2,
      // and call depends on that order.
      val parameterDescriptors = arrayOf(fleet.rpc.ParameterDescriptor("port", fleet.rpc.RemoteKind.Data(Int.serializer())), fleet.rpc.ParameterDescriptor("input", fleet.rpc.RemoteKind.ReceiveChannel(fleet.rpc.RemoteKind.Data(Blob.serializer()), false)), fleet.rpc.ParameterDescriptor("output", fleet.rpc.RemoteKind.SendChannel(fleet.rpc.RemoteKind.Data(Blob.serializer()), false)))
      val returnDescriptor = fleet.rpc.RemoteKind.Data(Unit.serializer())
      return fleet.rpc.RpcSignature("connect", parameterDescriptors, returnDescriptor)
    } else if (methodName == "accept") {
      // Socket's serializer is parameterized with Blob's, matching the Socket<Blob> element type.
      val parameterDescriptors = arrayOf(fleet.rpc.ParameterDescriptor("connections", fleet.rpc.RemoteKind.SendChannel(fleet.rpc.RemoteKind.Data(Socket.serializer(Blob.serializer())), false)))
      val returnDescriptor = fleet.rpc.RemoteKind.Data(Int.serializer())
      return fleet.rpc.RpcSignature("accept", parameterDescriptors, returnDescriptor)
    } else error("fleet.api.TCPSocketApi does not have method $methodName")
  }

  override suspend fun call(impl: TCPSocketApi, methodName: String, args: Array<Any?>): Any? {
    if (methodName == "connect") {
      return impl.connect(args[0] as Int, args[1] as ReceiveChannel<Blob>, args[2] as SendChannel<Blob>)
    } else if (methodName == "accept") {
      // The Int returned by accept is passed back unchanged as the call's result.
      return impl.accept(args[0] as SendChannel<Socket<Blob>>)
    } else error("fleet.api.TCPSocketApi does not have method $methodName")
  }

  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): TCPSocketApi = TCPSocketApiClientStub(proxy)

  override val apiFqn: String
    get() = "fleet.api.TCPSocketApi"
}

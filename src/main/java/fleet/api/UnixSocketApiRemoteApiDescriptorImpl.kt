/*
 * Describes UnixSocketApi to the RPC layer by method name. getSignature gives the parameter and
 * return kinds with their serializers, call dispatches an argument array to a real implementation,
 * and clientStub wraps a proxy function in UnixSocketApiClientStub. These method names must match
 * the strings the stub sends.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.rpc.core.Blob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.builtins.serializer

object UnixSocketApiRemoteApiDescriptorImpl : RemoteApiDescriptor<UnixSocketApi> {
  /**
   * The connections parameter is marked as a send channel of serialized Socket<Blob> items, while
   * path and socket are plain data. Any unknown name throws IllegalStateException.
   */
  override fun getSignature(methodName: String): RpcSignature = when (methodName) {
    "createUnixSocket" -> RpcSignature(
      name = "createUnixSocket",
      parameters = arrayOf(ParameterDescriptor(name = "connections", kind = RemoteKind.SendChannel(RemoteKind.Data(Socket.serializer(Blob.serializer())), false))),
      returnKind = RemoteKind.Data(String.serializer())
    )
    "connectToUnixSocket" -> RpcSignature(
      name = "connectToUnixSocket",
      parameters = arrayOf(ParameterDescriptor(name = "path", kind = RemoteKind.Data(String.serializer())), ParameterDescriptor(name = "socket", kind = RemoteKind.Data(Socket.serializer(Blob.serializer())))),
      returnKind = RemoteKind.Data(Unit.serializer())
    )
    else -> throw IllegalStateException("fleet.api.UnixSocketApi does not have method $methodName")
  }

  /**
   * Arguments are cast by position, so args must follow the declared parameter order: for
   * connectToUnixSocket, path is at index 0 and socket at 1.
   */
  override suspend fun call(impl: UnixSocketApi, methodName: String, args: Array<Any?>): Any? = when (methodName) {
    "createUnixSocket" -> impl.createUnixSocket(args[0] as SendChannel<Socket<Blob>>)
    "connectToUnixSocket" -> impl.connectToUnixSocket(args[0] as String, args[1] as Socket<Blob>)
    else -> throw IllegalStateException("fleet.api.UnixSocketApi does not have method $methodName")
  }

  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): UnixSocketApi = UnixSocketApiClientStub(proxy)

  override val apiFqn: String = "fleet.api.UnixSocketApi"
}

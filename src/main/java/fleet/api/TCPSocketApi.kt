/*
 * Declares an RPC interface whose connect takes a port with input and output Blob channels, and
 * whose accept streams Socket<Blob> values into a channel and returns an Int.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.core.Blob

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.builtins.serializer

@Rpc
interface TCPSocketApi : RemoteApi<Unit> {
  /**
   * The companion is the API key, built from the generated descriptor.
   */
  companion object : ApiKey<TCPSocketApi> by ApiKey.build(TCPSocketApiRemoteApiDescriptorImpl, Unit.serializer())

  suspend fun connect(port: Int, input: ReceiveChannel<Blob>, output: SendChannel<Blob>): Unit

  suspend fun accept(connections: SendChannel<Socket<Blob>>): Int
}

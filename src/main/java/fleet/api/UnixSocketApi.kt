/*
 * Declares an RPC interface with two suspend calls for Unix sockets. Its companion serves as the
 * ApiKey, built from the generated descriptor with a Unit serializer.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.core.Blob
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.builtins.serializer

@Rpc
interface UnixSocketApi : RemoteApi<Unit> {
  companion object : ApiKey<UnixSocketApi> by ApiKey.build(
    descriptor = UnixSocketApiRemoteApiDescriptorImpl,
    serializer = Unit.serializer()
  )

  suspend fun createUnixSocket(connections: SendChannel<Socket<Blob>>): String

  suspend fun connectToUnixSocket(path: String, socket: Socket<Blob>)
}

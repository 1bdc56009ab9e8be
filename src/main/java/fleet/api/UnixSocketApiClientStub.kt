/*
 * Client-side UnixSocketApi that forwards each call to the supplied handler as a method name plus
 * an argument array. It casts the handler's result back to the declared return type.
 */
package fleet.api

import fleet.rpc.core.Blob
import kotlinx.coroutines.channels.SendChannel

class UnixSocketApiClientStub(val invocationHandler: suspend (methodName: String, args: Array<Any?>) -> Any?) : UnixSocketApi {
  override suspend fun createUnixSocket(connections: SendChannel<Socket<Blob>>): String {
    return invocationHandler("createUnixSocket", arrayOf<Any?>(connections)) as String
  }

  override suspend fun connectToUnixSocket(path: String, socket: Socket<Blob>): Unit {
    return invocationHandler("connectToUnixSocket", arrayOf<Any?>(path, socket)) as Unit
  }
}

/*
 * Client-side TCPSocketApi that forwards each call to the handler as a method name plus positional
 * arguments, then casts the result.
 */
package fleet.api

import fleet.rpc.core.Blob

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

class TCPSocketApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : TCPSocketApi {
  override suspend fun connect(port: Int, input: ReceiveChannel<Blob>, output: SendChannel<Blob>): Unit = invocationHandler("connect", arrayOf(port, input, output)) as Unit

  /**
   * A result that is not an Int makes this cast throw.
   */
  override suspend fun accept(connections: SendChannel<Socket<Blob>>): Int = invocationHandler("accept", arrayOf(connections)) as Int
}

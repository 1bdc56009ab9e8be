package fleet.api

import kotlinx.coroutines.channels.Channel

class Connection<T> {
  val localSocket: Socket<T>
  val remoteSocket: Socket<T>

  init {
    // Unbuffered rendezvous channels: a send suspends until the other socket receives it.
    val c1 = Channel<T>()
    val c2 = Channel<T>()
    // each side sends into the channel the other side receives from
    localSocket = Socket(c1, c2)
    remoteSocket = Socket(c2, c1)
  }
}

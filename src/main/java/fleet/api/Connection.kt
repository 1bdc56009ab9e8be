package fleet.api

import kotlinx.coroutines.channels.Channel

class Connection<T> {
  val localSocket: Socket<T>
  val remoteSocket: Socket<T>

  init {
    // Unbuffered rendezvous channels: a send suspends until the other socket receives it.
    val remoteToLocal = Channel<T>()
    val localToRemote = Channel<T>()
    // each side sends into the channel the other side receives from
    localSocket = Socket(remoteToLocal, localToRemote)
    remoteSocket = Socket(localToRemote, remoteToLocal)
  }
}

import fleet.api.FileType
import fleet.api.FsEvent
import fleet.api.ProtocolPath
import fleet.api.WatchApi
import fleet.api.WatchApiRemoteApiDescriptorImpl
import fleet.api.watch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json

/** The server's side, in-process: reports a file created in the watched directory, then its removal. */
class InProcessWatcher(private val scope: CoroutineScope) : WatchApi {
  override suspend fun watch(path: ProtocolPath, stream: SendChannel<FsEvent>) {
    val file = ProtocolPath(path.components + "notes.txt")
    // Events are sent from a launched coroutine so watch returns first; sending inline could
    // suspend with no receiver yet collecting.
    scope.launch {
      stream.send(FsEvent.Changed(file, FileType.Regular, indirect = false, created = true))
      stream.send(FsEvent.Removed(file, indirect = false))
      // Closing the stream ends the client's collect; without it main would never return.
      stream.close()
    }
  }

  override suspend fun watchRecursively(path: ProtocolPath, stream: SendChannel<FsEvent>) = watch(path, stream)

  override suspend fun watchImmediate(path: ProtocolPath, stream: SendChannel<FsEvent>) = watch(path, stream)
}

fun main() = runBlocking {
  val server = InProcessWatcher(this)
  // The client's side: a stub that hands each call, by name and arguments, to the descriptor, which dispatches it.
  val client: WatchApi = WatchApiRemoteApiDescriptorImpl.clientStub { methodName, args ->
    WatchApiRemoteApiDescriptorImpl.call(server, methodName, args)
  }
  val events = mutableListOf<FsEvent>()
  // collect returns once the server closes the stream, so events holds the creation and then the
  // removal.
  client.watch(ProtocolPath(listOf("home", "project"))).collect { event ->
    println(event)
    events.add(event)
  }
  println(Json.encodeToString(FsEvent.serializer(), events.first()))
}

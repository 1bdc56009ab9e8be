package fleet.api

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.channels.SendChannel

/**
 * Watches a project root for synthetic file system events; they are delivered through the
 * supplied send channel, whose receiving end the caller keeps.
 */
@Rpc
interface SyntheticWatchApi : RemoteApi<Unit> {
  /**
   * The parameter order is what SyntheticWatchApiClientStub sends; keep the two in step.
   */
  suspend fun watch(projectRoot: ProtocolPath, stream: SendChannel<SyntheticFsEvent>)
}

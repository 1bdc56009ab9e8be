/*
 * Declares an RPC interface for searching a project, by file name and by text.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.serializer

@Rpc
interface FindApi: RemoteApi<Unit> {

  /**
   * The companion is this interface's ApiKey, built from its generated remote descriptor and a
   * Unit serializer.
   */
  companion object : ApiKey<FindApi> by ApiKey.build(remoteApiDescriptor<FindApi>(), serializer<Unit>())

  /**
   * Returns one page of file matches selected by offset and limit; the result may be null.
   */
  suspend fun findFile(projectId: ProjectRootId, query: List<String>, offset: Int, limit: Int): FindFileResult?

  suspend fun findText(projectRoot: ProtocolPath,
                       query: String,
                       opts: TextSearchOpts,
                       limit: Int,
                       results: SendChannel<TextSearchItem>,
                       control: ReceiveChannel<TextSearchControl>)
}

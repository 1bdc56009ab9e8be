package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.serializer

@Rpc
interface TextReplaceApi : RemoteApi<Unit> {
  suspend fun replaceAll(projectRoot: ProtocolPath, query: String, replacement: String, opts: TextReplaceAllOpts): Flow<TextReplaceProgress>

  suspend fun replace(query: String, replacement: String, matches: List<TextMatch>, opts: TextReplaceOpts): Flow<TextReplaceProgress>

  /**
   * The key is built from the generated descriptor, with Unit as the API's serialized type.
   */
  companion object : ApiKey<TextReplaceApi> by ApiKey.build(TextReplaceApiRemoteApiDescriptorImpl, Unit.serializer())
}

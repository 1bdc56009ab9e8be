/*
 * Declares a remote API that extracts an archive into a target directory and streams the results
 * as a flow; its companion key pairs it with its descriptor and a Unit serializer.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlin.Unit
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.serializer

@Rpc
interface ArchiveApi : RemoteApi<Unit> {

  suspend fun extract(source: ProtocolPath,
                      targetDirectory: ProtocolPath,
                      extractionMode: ExtractionMode): Flow<ExtractResult>

  companion object : ApiKey<ArchiveApi> by ApiKey.build(ArchiveApiRemoteApiDescriptorImpl, Unit.serializer())
}

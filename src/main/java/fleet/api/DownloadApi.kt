/*
 * Declares an RPC interface for downloading a URL checked against a checksum and for querying
 * cache information about a URL. Its companion object serves as the ApiKey, built from the
 * interface's remote API descriptor.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.builtins.serializer

@Rpc
interface DownloadApi : RemoteApi<Unit> {
  /**
   * Results arrive as a Flow of DownloadResult values rather than a single value; forceDownload
   * defaults to false.
   */
  suspend fun download(url: String, checksum: Checksum, forceDownload: Boolean = false): Flow<DownloadResult>
  suspend fun fetchCacheInfo(url: String): DownloadCacheInfo

  /**
   * Delegating to ApiKey.build lets callers pass DownloadApi itself as the key; Unit.serializer
   * matches the RemoteApi<Unit> type argument.
   */
  companion object : ApiKey<DownloadApi> by ApiKey.build(remoteApiDescriptor<DownloadApi>(), Unit.serializer())
}

/*
 * Remote interface for watching file-system paths, where each method pushes FsEvent values into a
 * send channel that the caller supplies.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor
import kotlinx.coroutines.channels.SendChannel

/**
 * File system watching api
 */
@Rpc
public interface WatchApi : RemoteApi<Unit> {
    public suspend fun watch(path: ProtocolPath, stream: SendChannel<FsEvent>): Unit

    public suspend fun watchRecursively(path: ProtocolPath, stream: SendChannel<FsEvent>): Unit

    public suspend fun watchImmediate(path: ProtocolPath, stream: SendChannel<FsEvent>): Unit

    /**
     * Companion serves as the lookup key for this API and is built from its RPC descriptor.
     */
    public companion object : ApiKey<WatchApi> by ApiKey(remoteApiDescriptor<WatchApi>())
}

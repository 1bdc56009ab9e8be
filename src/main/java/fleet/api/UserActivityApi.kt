/*
 * Declares a remote call that reports a user's activity, reached through the companion key.
 */
package fleet.api

import fleet.api.topology.ApiKey
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.remoteApiDescriptor

@Rpc
public interface UserActivityApi : RemoteApi<Unit> {
    public suspend fun reportUserActivity(userId: UserId): Unit

    public companion object : ApiKey<UserActivityApi> by ApiKey(remoteApiDescriptor<UserActivityApi>())
}

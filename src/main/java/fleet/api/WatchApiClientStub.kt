/*
 * Client-side WatchApi that forwards each call to the handler as its method name and a
 * path-and-channel argument array, then casts the result to Unit.
 */
package fleet.api

import kotlinx.coroutines.channels.SendChannel

public class WatchApiClientStub public constructor(
    public val invocationHandler: suspend (kotlin.String, kotlin.Array<kotlin.Any?>) -> kotlin.Any?
) : WatchApi {
    /**
     * The channel is passed as an ordinary argument, so events arrive through it and not through
     * the return value.
     */
    public override suspend fun watch(path: ProtocolPath, stream: SendChannel<FsEvent>): Unit =
            invocationHandler("watch", arrayOf<kotlin.Any?>(path, stream)) as kotlin.Unit

    public override suspend fun watchRecursively(path: ProtocolPath, stream: SendChannel<FsEvent>):
            Unit = invocationHandler("watchRecursively", arrayOf<kotlin.Any?>(path, stream)) as
            kotlin.Unit

    public override suspend fun watchImmediate(path: ProtocolPath, stream: SendChannel<FsEvent>):
            Unit = invocationHandler("watchImmediate", arrayOf<kotlin.Any?>(path, stream)) as
            kotlin.Unit
}

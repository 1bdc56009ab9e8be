/*
 * Convenience wrappers that create a send/receive channel pair, give the send end to the matching
 * watch call and return the receive end, mostly as a Flow. File-type checks for Changed events
 * follow.
 */
package fleet.api

import fleet.util.channels.channels
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow

/**
 * Delegates to the sized overload with size 0. Because of consumeAsFlow, the returned flow can be
 * collected only once.
 */
public suspend fun WatchApi.watch(path: ProtocolPath): Flow<FsEvent> =
        watch(path, 0).consumeAsFlow()

public suspend fun WatchApi.watch(path: ProtocolPath, size: Int): ReceiveChannel<FsEvent> {
    val (send, receive) = channels<FsEvent>(size)
    watch(path, send)
    return receive
}

public suspend fun WatchApi.watchRecursively(path: ProtocolPath): Flow<FsEvent> {
    // No size is given here, so the default capacity of channels applies.
    val (send, receive) = channels<FsEvent>()
    watchRecursively(path, send)
    return receive.consumeAsFlow()
}

public suspend fun WatchApi.watchImmediate(path: ProtocolPath): Flow<FsEvent> {
    val (send, receive) = channels<FsEvent>()
    watchImmediate(path, send)
    return receive.consumeAsFlow()
}

public val FsEvent.Changed.isDirectory: Boolean
    get() = fileType == FileType.Directory

public val FsEvent.Changed.isSymlink: Boolean
    get() = fileType == FileType.Symlink

public val FsEvent.Changed.isRegular: Boolean
    get() = fileType == FileType.Regular

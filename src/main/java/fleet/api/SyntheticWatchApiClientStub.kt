package fleet.api

import kotlinx.coroutines.channels.SendChannel

/**
 * Client side of SyntheticWatchApi: forwards the method name and its arguments, in declaration
 * order, to invocationHandler.
 */
class SyntheticWatchApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : SyntheticWatchApi {
  override suspend fun watch(projectRoot: ProtocolPath, stream: SendChannel<SyntheticFsEvent>) {
    // The reply is dropped because watch returns Unit; events arrive only through stream.
    invocationHandler("watch", arrayOf(projectRoot, stream))
  }
}

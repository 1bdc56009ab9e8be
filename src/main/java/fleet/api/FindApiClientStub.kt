/*
 * Client-side FindApi that forwards every call to one invocation handler, as a method name plus an
 * argument array.
 */
package fleet.api

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

class FindApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : FindApi {
  override suspend fun findFile(projectId: ProjectRootId, query: List<String>, offset: Int, limit: Int): FindFileResult? {
    // The handler's untyped result is cast to the declared return type, so a value of another type
    // fails here.
    return invocationHandler("findFile", arrayOf(projectId, query, offset, limit))
                       as FindFileResult?
  }
  override suspend fun findText(projectRoot: ProtocolPath, query: String, opts: TextSearchOpts, limit: Int, results: SendChannel<TextSearchItem>, control: ReceiveChannel<TextSearchControl>) {
    // The handler's return value is ignored; any output travels through the passed channels.
    invocationHandler("findText", arrayOf(projectRoot, query, opts, limit, results, control))
  
  }
}

/*
 * Implements ScanApi by passing the method name and arguments to a handler, then casting the
 * result to a Flow.
 */
package fleet.api

import kotlinx.coroutines.flow.Flow

internal class ScanApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : ScanApi {
  override suspend fun scan(projectRootId: ProjectRootId, timestamp: ScanTimestamp?): Flow<Update> = invocationHandler("scan", arrayOf(projectRootId,timestamp)) as Flow<Update>
}

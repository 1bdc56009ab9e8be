/*
 * Turns each BuildProgressApi call into a method name and argument array, hands them to the
 * invocation handler, and casts whatever the handler returns to the declared Flow type.
 */
package fleet.api

import kotlinx.coroutines.flow.Flow

class BuildProgressApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : BuildProgressApi {
  override suspend fun subscribeForProgresses(): Flow<List<BuildProgressDescriptor>> {
    return invocationHandler("subscribeForProgresses", emptyArray()) as Flow<List<BuildProgressDescriptor>>
  }

  override suspend fun getEvents(progressId: BuildProgressId, result: BuildResult?): Flow<BuildProgressEvent> {
    // A null result still fills the second slot, so argument positions stay fixed.
    return invocationHandler("getEvents", arrayOf(progressId, result)) as Flow<BuildProgressEvent>
  }

  override suspend fun subscribe(progressId: BuildProgressId, lastEventId: Long): Flow<BuildProgressEvent> {
    return invocationHandler("subscribe", arrayOf(progressId, lastEventId)) as Flow<BuildProgressEvent>
  }

}

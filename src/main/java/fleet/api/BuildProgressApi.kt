package fleet.api

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlinx.coroutines.flow.Flow

/** Responsible for retrieving build events. Please see [BuildProgressEvent] for
 * details on all possible types of events.*/
@Rpc
interface BuildProgressApi : RemoteApi<Unit> {

  /** Subscribes to state of all progresses.*/
  suspend fun subscribeForProgresses(): Flow<List<BuildProgressDescriptor>>
  /** Subscribes to all events concerning particular progress.*/
  suspend fun getEvents(progressId: BuildProgressId, result: BuildResult? = null): Flow<BuildProgressEvent>
  /** Subscribes to most recent events from particular progress, starting after [lastEventId].*/
  suspend fun subscribe(progressId: BuildProgressId, lastEventId: Long): Flow<BuildProgressEvent>
}

/*
 * Pairs a process id with its deferred exit status, which DeferredSerializer carries so it can
 * complete later.
 */
package fleet.api

import fleet.rpc.core.DeferredSerializer
import kotlinx.coroutines.Deferred
import kotlinx.serialization.Serializable

@Serializable
class SpawnedProcess(
  val pid: Int,
  @Serializable(with = DeferredSerializer::class)
  val exitCode: Deferred<ExitStatus>,
)
{
  companion object
}

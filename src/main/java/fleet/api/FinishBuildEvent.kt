/*
 * Serializable build progress event carrying the event id and the build result.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class FinishBuildEvent(override val id: Long, val result: BuildResult) : BuildProgressEvent()

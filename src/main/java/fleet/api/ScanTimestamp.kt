/*
 * Holds a Long ts and is serializable, so it can be sent as scan's argument.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class ScanTimestamp(val ts: Long)

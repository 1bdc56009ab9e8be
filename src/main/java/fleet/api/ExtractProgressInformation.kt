/*
 * Carries extraction progress as an extracted count against a total count.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class ExtractProgressInformation(
    val extracted: Long,
    val total: Long,
)

/*
 * Serializable report holding total file size, file count and per-type file counts.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class ProjectReport(
  val totalFileSize: Long,
  val filesCount: Int,
  val filesByType: List<Pair<ReportFileType, Int>>,
)

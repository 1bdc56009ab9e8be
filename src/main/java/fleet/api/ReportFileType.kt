package fleet.api

import kotlinx.serialization.Serializable

/**
 * A kind of file a project report counts: files whose name ends in one of the extensions
 * (without the dot) are of this type.
 */
@Serializable
data class ReportFileType(
  val name: String,
  val extensions: List<String>,
)

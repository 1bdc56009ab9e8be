package fleet.api

import kotlinx.serialization.Serializable

/**
 * How far a replacement has got: matches replaced so far out of all it will replace.
 */
@Serializable
data class TextReplaceProgress(
  val replaced: Int,
  val total: Int,
)

package fleet.api

import kotlinx.serialization.Serializable

/**
 * The hash a download must have, as text, and the algorithm that computes it; a mismatch fails
 * the download with ChecksumValidationError.
 */
@Serializable
data class Checksum(
  val algorithm: ChecksumAlgorithm,
  val hash: String,
)

package fleet.api.workspace

import fleet.api.FileAddress
import kotlinx.serialization.Serializable

/**
 * Where a document lives, with free-form meta entries; meta may be null, which is distinct from an
 * empty map.
 */
@Serializable
data class DocumentLocation(
  val fileAddress: FileAddress,
  val meta: Map<String, String>?,
)

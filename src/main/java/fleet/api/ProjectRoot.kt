/*
 * Serializable project root record with id, file address, type string and optional JSON metadata.
 */
package fleet.api

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class ProjectRoot(
  val id: ProjectRootId,
  val fileAddress: FileAddress,
  val projectType: String,
  val meta: Map<String, JsonElement>?
)

/*
 * Serializable record pairing a document UID with its API names and project roots.
 */
package fleet.api

import fleet.util.UID
import kotlinx.serialization.Serializable

@Serializable
data class DocumentStatus(val uid: UID, val apis: Set<String>, val projects: List<ProjectRootId>)

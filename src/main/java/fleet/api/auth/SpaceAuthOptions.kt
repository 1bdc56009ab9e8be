/*
 * Serializable value pairing an instance string with a workspace identifier for authentication.
 */
package fleet.api.auth

import fleet.api.WorkspaceId

import kotlinx.serialization.Serializable

@Serializable
data class SpaceAuthOptions(
  val spaceInstance: String,
  val workspaceId: WorkspaceId,
)

package fleet.api

import kotlinx.serialization.Serializable

/**
 * How a managed path is cleaned up: the namespace it is kept in, and the rule that decides when it
 * is removed.
 */
@Serializable
data class CleanupPolicy(
  val namespace: Namespace,
  val rule: CleanupRule,
)

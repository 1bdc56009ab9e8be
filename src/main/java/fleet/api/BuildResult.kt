/*
 * Serializable build outcome with two stateless singletons, Success and Failure.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
sealed class BuildResult {

  @Serializable
  object Failure : BuildResult()

  @Serializable
  object Success : BuildResult()
}

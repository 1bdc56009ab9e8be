/*
 * Holds captured stdout and stderr text plus a nullable exit code.
 */
package fleet.api

data class ExecutionResult(
  val stdout: String,
  val stderr: String,
  val exitCode: Int?
)

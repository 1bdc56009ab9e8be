/*
 * Serializable host name and port pair describing a diagnostics connection endpoint.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
public data class DiagnosticsConnectionInfo(
  val hostname: String,
  val port: Int,
)

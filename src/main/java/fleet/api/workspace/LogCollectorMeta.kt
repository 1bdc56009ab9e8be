/*
 * Serializable record pairing a component name with its log file's protocol path.
 */
package fleet.api.workspace

import fleet.api.ProtocolPath
import kotlinx.serialization.Serializable

@Serializable
data class LogCollectorMeta(
  val componentName: String,
  val absolutePath: ProtocolPath
)

/*
 * Serializable enum of access kinds: read, write, both, or unknown.
 */
package fleet.api.codeinsight

import kotlinx.serialization.Serializable

@Serializable
enum class Access {
  Read,
  Write,
  ReadWrite,
  Unknown,
}

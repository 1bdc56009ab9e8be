/*
 * Serializable value describing an external library: its identity, display data and two separate
 * lists of root file addresses.
 */
package fleet.api

import fleet.api.codeinsight.ProtocolIcon

import kotlinx.serialization.Serializable

@Serializable
data class ExternalLibrary(
  val id: ExternalLibraryId,
  val name: String,
  val icon: ProtocolIcon?,
  val roots: List<FileAddress>,
  val hiddenRoots: List<FileAddress>,
  val testString: String?,
)

/*
 * Serializable process record whose children field nests further RemoteProcess entries, forming a
 * tree.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class RemoteProcess(
  val name: String,
  val cmd: List<String>,
  val exe: String?,
  val pid: Int,
  val parent: Int?,
  val status: ProcessStatus,
  val children: List<RemoteProcess>?,
  val environ: List<String>,
  val cwd: String?
)

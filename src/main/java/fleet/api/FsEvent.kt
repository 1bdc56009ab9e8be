/*
 * Models file-system change notifications as a serializable sealed hierarchy; each variant carries
 * the affected path, and its SerialName tag identifies the subtype when encoded.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class FsEvent {
    abstract val path: ProtocolPath

    @Serializable
    @SerialName("Changed")
    data class Changed(override val path: ProtocolPath, val fileType: FileType, val indirect: Boolean, val created: Boolean = false) : FsEvent()

    @Serializable
    @SerialName("Removed")
    data class Removed(override val path: ProtocolPath, val indirect: Boolean) : FsEvent()

    @Serializable
    @SerialName("Rescan")
    data class Rescan(override val path: ProtocolPath) : FsEvent()
}

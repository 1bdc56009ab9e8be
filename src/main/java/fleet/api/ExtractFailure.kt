/*
 * Models serializable extraction failures as a sealed hierarchy, whose two cases
 * kotlinx.serialization tells apart by their SerialName discriminators.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ExtractFailure {
    @Serializable
    @SerialName("ExtractError")
    class ExtractError(
        val error: String,
    ) : ExtractFailure() {
        override fun toString() = error
    }

    @Serializable
    @SerialName("TargetDirectoryAlreadyExists")
    class TargetDirectoryAlreadyExists(
        val path: ProtocolPath,
        val error: String,
    ) : ExtractFailure() {
        /**
         * Like ExtractError, this prints only its error text, so the path is left out of toString.
         */
        override fun toString() = this.error
    }
}

package fleet.api

import kotlinx.serialization.Serializable

/**
 * Tells the user that the project's build files changed and an import can be scheduled; message is
 * the text to show.
 */
@Serializable
data class AutoImportNotification(val message: String)

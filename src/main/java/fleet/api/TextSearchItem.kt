/*
 * Models a search's event stream as values: text matches added or deleted, the search starting and
 * completing, and a stale marker.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each variant of this sealed type is serialized with its SerialName as the type discriminator, so
 * renaming a class leaves the wire format unchanged.
 */
@Serializable
sealed interface TextSearchItem {
    @Serializable
    @SerialName("Add")
    data class Add(val textMatch: TextMatch) : TextSearchItem

    @Serializable
    @SerialName("Delete")
    data class Delete(val textMatch: TextMatch) : TextSearchItem

    @Serializable
    @SerialName("SearchStarted")
    data object SearchStarted : TextSearchItem

    @Serializable
    @SerialName("SearchComplete")
    data object SearchComplete : TextSearchItem

    @Serializable
    @SerialName("Stale")
    data object Stale : TextSearchItem
}

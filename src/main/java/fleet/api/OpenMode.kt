/*
 * Serializable set of three open modes, carrying no behaviour of its own.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
enum class OpenMode {
    Create,
    Existing,
    New
}

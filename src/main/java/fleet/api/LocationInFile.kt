/*
 * Location subtype for positions tied to a specific file.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
sealed interface LocationInFile : Location {
    val file: FileDescriptor
}

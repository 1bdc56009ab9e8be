/*
 * Serializable update messages: Put carries a whole library, while Remove carries only its id.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
sealed interface LibraryUpdate {
    @Serializable
    data class Put(val library: ExternalLibrary) : LibraryUpdate {
        /**
         * Delegates to the wrapped library, so both variants can be keyed by id.
         */
        val id
            get() = library.id
    }

    @Serializable
    data class Remove(val id: ExternalLibraryId) : LibraryUpdate
}

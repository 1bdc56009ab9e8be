/*
 * Serializable snapshot that maps each library id to its library.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class ExternalLibraries(val libraries: Map<ExternalLibraryId, ExternalLibrary>)

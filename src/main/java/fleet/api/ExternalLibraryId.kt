/*
 * Wraps a UID as a typed library id, which its custom serializer converts to and from that UID.
 */
package fleet.api

import fleet.util.UID

import kotlinx.serialization.Serializable

@Serializable(with = ExternalLibraryIdSerializer::class)
data class ExternalLibraryId(val value: UID)

/*
 * Maps an ExternalLibraryId to and from its UID, which UID.serializer() then handles.
 */
package fleet.api

import fleet.util.UID
import fleet.util.serialization.DataSerializer

internal class ExternalLibraryIdSerializer : DataSerializer<ExternalLibraryId, UID>(UID.serializer()) {
  override fun fromData(data: UID): ExternalLibraryId = ExternalLibraryId(data)

  /**
   * Unwraps the id. fromData wraps it again, so a round trip yields an equal data-class value.
   */
  override fun toData(value: ExternalLibraryId): UID = value.value
}

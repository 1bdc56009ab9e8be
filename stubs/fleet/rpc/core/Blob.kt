// Stand-in for outside code (fleet.rpc.core), written for this repository from its callers only.
package fleet.rpc.core

import fleet.util.serialization.DataSerializer
import java.util.Base64
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

/** A chunk of bytes; on the wire it is their Base64 text. */
@Serializable(with = BlobSerializer::class)
class Blob(val bytes: ByteArray)

object BlobSerializer : DataSerializer<Blob, String>(String.serializer()) {
  override fun fromData(data: String): Blob = Blob(Base64.getDecoder().decode(data))
  override fun toData(value: Blob): String = Base64.getEncoder().encodeToString(value.bytes)
}

// Stand-in for outside code (fleet.util.serialization), written for this repository from its callers only.
package fleet.util.serialization

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Encodes a value as its data form [D], through [dataSerializer], and back. */
abstract class DataSerializer<T, D>(private val dataSerializer: KSerializer<D>) : KSerializer<T> {
  abstract fun fromData(data: D): T
  abstract fun toData(value: T): D

  override val descriptor: SerialDescriptor get() = dataSerializer.descriptor

  override fun serialize(encoder: Encoder, value: T) = encoder.encodeSerializableValue(dataSerializer, toData(value))

  override fun deserialize(decoder: Decoder): T = fromData(decoder.decodeSerializableValue(dataSerializer))
}

/** Set by a caller that wants to hear of the values serializers touch on this thread. */
val serializationCallbackThreadLocal: ThreadLocal<((Any) -> Unit)?> = ThreadLocal()

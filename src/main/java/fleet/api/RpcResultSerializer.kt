/*
 * Serializes RpcResult values by delegating every call to one sealed-class serializer built from
 * the Failure and Success serializers, each parameterized with the element and error serializers
 * given to the constructor. Descriptor, encoding and decoding all use that delegate, so values go
 * out and come back in the sealed-class format, which records which subclass was written.
 */
package fleet.api

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Class literals carry no type arguments, so every KClass cast below is unchecked.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(InternalSerializationApi::class)
class RpcResultSerializer<T : Any, E : Any>(elementSerializer: KSerializer<T>, errorSerializer: KSerializer<E>) : KSerializer<RpcResult<T, E>> {
  /**
   * Subclasses and their serializers are paired by index, so Failure and Success must stay in the
   * same order in both arrays.
   */
  val delegate: SealedClassSerializer<RpcResult<T, E>> =
    SealedClassSerializer(
      RpcResult::class.qualifiedName!!,
      RpcResult::class as KClass<RpcResult<T, E>>,
      arrayOf(
        RpcResult.Failure::class as KClass<RpcResult<T, E>>,
        RpcResult.Success::class as KClass<RpcResult<T, E>>
      ),
      arrayOf(
        RpcResult.Failure.serializer(elementSerializer, errorSerializer),
        RpcResult.Success.serializer(elementSerializer, errorSerializer)
      )
    )

  override fun deserialize(decoder: Decoder): RpcResult<T, E> {
    return decoder.decodeSerializableValue(delegate)
  }

  override fun serialize(encoder: Encoder, value: RpcResult<T, E>) {
    encoder.encodeSerializableValue(delegate, value)
  }

  override val descriptor: SerialDescriptor
    get() = delegate.descriptor

}

package fleet.api

import kotlin.reflect.KClass
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

/**
 * Class literals carry no type arguments, so every KClass and variance cast below is unchecked.
 */
@Suppress("UNCHECKED_CAST")
class RpcResultSerializer<T, E>(elementSerializer: KSerializer<T>, errorSerializer: KSerializer<E>) : AbstractPolymorphicSerializer<RpcResult<T, out E>>() {
  /**
   * Subclasses and their serializers are matched by position; both arrays must list Failure then
   * Success.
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

  override fun findPolymorphicSerializerOrNull(decoder: CompositeDecoder, klassName: String?): DeserializationStrategy<RpcResult<T, E>>? {
    return delegate.findPolymorphicSerializerOrNull(decoder, klassName)
  }

  /**
   * Narrowing out E to E is unchecked; encoding only reads the value.
   */
  override fun findPolymorphicSerializerOrNull(encoder: Encoder, value: RpcResult<T, out E>): SerializationStrategy<RpcResult<T, out E>>? {
    return delegate.findPolymorphicSerializerOrNull(encoder, value as RpcResult<T, E>) as SerializationStrategy<RpcResult<T, out E>>?
  }

  override val baseClass: KClass<RpcResult<T, out E>>
    get() = delegate.baseClass as KClass<RpcResult<T, out E>>

  /**
   * Reuses the sealed descriptor so the schema matches the delegate's.
   */
  override val descriptor: SerialDescriptor
    get() = delegate.descriptor

}

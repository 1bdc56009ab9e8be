/*
 * Supplies a polymorphic serializer for the sealed FsEvent hierarchy as a no-argument function
 * typed to return KSerializer<Any>.
 */
package fleet.api

import kotlin.reflect.KClass
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

@OptIn(InternalSerializationApi::class)
internal object FsEventSerializerProvider : (() -> KSerializer<Any>) {
  override fun invoke(): KSerializer<Any> {
    // SealedClassSerializer pairs the two arrays by index, so each subclass must sit at the same
    // position as its serializer.
    val subclasses: Array<KClass<out FsEvent>> = arrayOf(
      FsEvent.Changed::class,
      FsEvent.Removed::class,
      FsEvent.Rescan::class,
    )
    val subSerializers: Array<KSerializer<out FsEvent>> = arrayOf(
      FsEvent.Changed.serializer(),
      FsEvent.Removed.serializer(),
      FsEvent.Rescan.serializer(),
    )
    // The unchecked cast fits the provider's KSerializer<Any> type.
    return SealedClassSerializer("fleet.api.FsEvent", FsEvent::class, subclasses, subSerializers) as KSerializer<Any>
  }
}

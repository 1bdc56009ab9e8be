/*
 * Builds the polymorphic serializer for the sealed Update type by hand, registering its four
 * subclasses with their serializers.
 */
package fleet.api

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlin.reflect.KClass

@OptIn(InternalSerializationApi::class)
internal object UpdateSerializerProvider : Function0<KSerializer<kotlin.Any>> {
    /**
     * Subclass and serializer arrays are paired by position, so a new subclass needs entries at
     * the same index in both. The string is the serial name of the base type, and the result is
     * cast to KSerializer<Any>.
     */
    public override operator fun invoke(): KSerializer<kotlin.Any> = SealedClassSerializer(
            "fleet.api.Update",
            fleet.api.Update::class as KClass<Any>,
            arrayOf(
                fleet.api.Update.Changed::class,
                fleet.api.Update.Deleted::class,
                fleet.api.Update.New::class,
                fleet.api.Update.ScanFinished::class
            ),
            arrayOf<KSerializer<out kotlin.Any>>(
                fleet.api.Update.Changed.serializer(),
                fleet.api.Update.Deleted.serializer(),
                fleet.api.Update.New.serializer(),
                fleet.api.Update.ScanFinished.serializer()
            )
        ) as KSerializer<Any>
}

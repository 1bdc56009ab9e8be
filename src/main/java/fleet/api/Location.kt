/*
 * Serializable sealed root of location kinds, where Unknown stands for no known location.
 */
package fleet.api

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
sealed interface Location {
    @Serializable
    data object Unknown : Location {
        /**
         * Caches the object's generated serializer on first use.
         */
        val serializer: KSerializer<Unknown> by lazy { serializer() }
    }
}

/*
 * A sealed, serializable choice of environment option: two variants carry no data and two carry a
 * string map.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class EnvironmentOpts {
    /**
     * SerialName fixes each variant's type tag, so renaming a class keeps the encoded form.
     */
    @SerialName("Inherit")
    @Serializable
    object Inherit : EnvironmentOpts()

    @SerialName("Clear")
    @Serializable
    object Clear : EnvironmentOpts()

    @SerialName("Replace")
    @Serializable
    data class Replace(val value: Map<String, String>) : EnvironmentOpts()

    @SerialName("Merge")
    @Serializable
    data class Merge(val value: Map<String, String>) : EnvironmentOpts()
}

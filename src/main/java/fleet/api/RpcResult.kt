/*
 * Holds either a Success value or a Failure error, and is serialized through RpcResultSerializer.
 * The companion factories build it, isSuccess and getOrNull query it, and wrap turns a Kotlin
 * Result or a caught block into a result whose error is a String.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = RpcResultSerializer::class)
sealed class RpcResult<out T : Any, out E : Any> {
    @Serializable @SerialName("success") data class Success<out T : Any, out E : Any>(val value: T) : RpcResult<T, E>()
    @Serializable @SerialName("failure") data class Failure<out T : Any, out E : Any>(val error: E) : RpcResult<T, E>()

    val isSuccess get() = this is Success
    val isFailure get() = this is Failure
    fun getOrNull() = if (this is Success) value else null
    /**
     * On Failure the error's string form goes into an UnwrappingException, so callers should test
     * isSuccess first.
     */
    fun getOrThrow() = when (this) {
        is Success -> value
        is Failure -> throw UnwrappingException("Can not unwrap $error")
    }

    companion object {
        fun <T : Any, E : Any> success(value: T): RpcResult<T, E> = Success(value)
        fun <T : Any, E : Any> failure(error: E): RpcResult<T, E> = Failure(error)
        fun <T : Any> wrap(result: Result<T>): RpcResult<T, String> =
            if (result.isSuccess) {
                success(result.getOrThrow())
            }
            else {
                // A failed Result always holds an exception, so requireNotNull passes; a null
                // message becomes the literal "error".
                failure(requireNotNull(result.exceptionOrNull()).message ?: "error")
            }

        inline fun <T : Any> wrap(f: () -> T): RpcResult<T, String> =
            wrap(runCatching(f))
        /**
         * Unlike wrap, f runs without catching, so its exceptions reach the caller.
         */
        inline fun <T : Any> success(f: () -> T): RpcResult<T, String> = success(f())
    }
}

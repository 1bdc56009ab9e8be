/*
 * Extensions that chain and convert RpcResult values: map and flatMap act on a success, mapError
 * acts on the error, the onFailure variants handle a failure, and toRpcResult lifts plain values
 * or Kotlin Results. Each contract tells the compiler that a lambda runs at most once, so the
 * lambda may assign vals captured from the caller.
 */
@file:JvmName("RpcResultKt")

package fleet.api

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract

@OptIn(ExperimentalContracts::class)
inline fun <T : Any, E : Any, U : Any> RpcResult<T, E>.map(f: ((T) -> U)): RpcResult<U, E> {
  contract {
    callsInPlace(f, InvocationKind.AT_MOST_ONCE)
  }
  // The Failure is rebuilt rather than returned because the success type changes from T to U; f is
  // skipped.
  return when (this) {
    is RpcResult.Failure -> RpcResult.failure(this.error)
    is RpcResult.Success -> RpcResult.success(f(this.value))
  }
}

@OptIn(ExperimentalContracts::class)
inline fun <T : Any, E : Any, U : Any> RpcResult<T, E>.flatMap(f: ((T) -> RpcResult<U, E>)): RpcResult<U, E> {
  contract {
    callsInPlace(f, InvocationKind.AT_MOST_ONCE)
  }
  return when (this) {
    is RpcResult.Failure -> RpcResult.failure(this.error)
    is RpcResult.Success -> f(this.value).let {
      // The inner result is copied into a new instance with the same outcome.
      when (it) {
        is RpcResult.Failure -> RpcResult.failure(it.error)
        is RpcResult.Success -> RpcResult.success(it.value)
      }
    }
  }
}

@OptIn(ExperimentalContracts::class)
inline fun <T : Any, E : Any, U : Any> RpcResult<T, E>.mapError(f: ((E) -> U)): RpcResult<T, U> {
  contract {
    callsInPlace(f, InvocationKind.AT_MOST_ONCE)
  }
  return when (this) {
    is RpcResult.Failure -> RpcResult.failure(f(this.error))
    is RpcResult.Success -> RpcResult.success(this.value)
  }
}

@OptIn(ExperimentalContracts::class)
fun <T : Any, E : Any> RpcResult<T, E>.errorOrNull(): E? {
  contract {
    // After a non-null check, callers may smart-cast the receiver to Failure.
    returnsNotNull() implies (this@errorOrNull is RpcResult.Failure<*, *>)
  }
  return when (this) {
    is RpcResult.Failure -> error
    is RpcResult.Success -> null
  }
}

@OptIn(ExperimentalContracts::class)
inline fun <T : Any, E : Any> RpcResult<T, E>.onFailure(onFailure: (E) -> Nothing): T {
  contract {
    callsInPlace(onFailure, InvocationKind.AT_MOST_ONCE)
  }
  // Since onFailure returns Nothing, it must throw or return from the caller, so this function
  // only ever yields the unwrapped value.
  return when (this) {
    is RpcResult.Success -> value
    is RpcResult.Failure -> onFailure(error)
  }
}

@OptIn(ExperimentalContracts::class)
inline fun <T : Any, E : Any> RpcResult<T, E>.onFailure2(onFailure: (E) -> Unit): RpcResult<T, E> {
  contract {
    callsInPlace(onFailure, InvocationKind.AT_MOST_ONCE)
  }
  // Runs a side effect only on failure and returns the receiver unchanged, so calls can be
  // chained.
  if (this is RpcResult.Failure)
    onFailure(error)
  return this
}

fun <T : Any, E : Any> T.toRpcResult(): RpcResult<T, E> = RpcResult.success(this)

@OptIn(ExperimentalContracts::class)
fun <T : Any, E : Any> Result<T>.toRpcResult(errorMapper: (Throwable) -> E): RpcResult<T, E> {
  contract {
    callsInPlace(errorMapper, InvocationKind.AT_MOST_ONCE)
  }
  return when {
    isSuccess -> {
      RpcResult.success(getOrThrow())
    }
    isFailure -> {
      // A failed Result always holds an exception, so !! passes; the else branch cannot be reached
      // because isSuccess and isFailure are complementary.
      RpcResult.failure(this.exceptionOrNull()!!.let { errorMapper(it) })
    }
    else -> error("unreachable")
  }
}

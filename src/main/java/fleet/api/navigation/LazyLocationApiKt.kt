/*
 * Adds a message() extension that returns the text carried by each LazyLocationError case.
 */
@file:JvmName("LazyLocationApiKt")

package fleet.api.navigation

fun LazyLocationError.message(): String {
  return when (this) {
    is LazyLocationError.FailedToResolve -> message
  }
}

// Stand-in for outside code (fleet.util), written for this repository from its callers only.
package fleet.util

import kotlinx.collections.immutable.PersistentMap
import kotlinx.coroutines.channels.SendChannel

/** Replaces the value under [key] with what [f] makes of the old one; a null result removes the key. */
fun <K, V> PersistentMap<K, V>.update(key: K, f: (V?) -> V?): PersistentMap<K, V> {
  val value = f(get(key))
  return if (value == null) remove(key) else put(key, value)
}

/** Suspends until [element] is sent; gives false instead of throwing when the channel is closed or the caller cancelled. */
suspend fun <T> SendChannel<T>.trySendSuspending(element: T): Boolean =
  runCatching { send(element) }.isSuccess

// Stand-in for outside code (fleet.util.logging), written for this repository from its callers only.
package fleet.util.logging

import java.util.logging.Level
import java.util.logging.Logger
import kotlin.reflect.KClass

/** Logs through java.util.logging; a message is built only when its level is on. */
class KLogger(private val logger: Logger) {
  fun trace(message: () -> Any?) = log(Level.FINEST, message)
  fun warn(message: () -> Any?) = log(Level.WARNING, message)

  private fun log(level: Level, message: () -> Any?) {
    if (logger.isLoggable(level)) logger.log(level, message().toString())
  }
}

object KLoggers {
  fun logger(owner: KClass<*>): KLogger = KLogger(Logger.getLogger(owner.java.name))
}

inline fun <reified T : Any> logger(): KLogger = KLoggers.logger(T::class)

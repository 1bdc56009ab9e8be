package fleet.api

import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Zero-arity lambda that builds the logger for ExecApi on each invocation.
 */
internal object ExecApiLoggerLambda : Lambda<KLogger>(0), Function0<KLogger> {
  override fun invoke(): KLogger = KLoggers.logger(ExecApi::class)
}

/*
 * Creates, on each invocation, a logger keyed to the ExecApi class.
 */
package fleet.api

import fleet.util.logging.KLogger
import fleet.util.logging.KLoggers

internal object ExecApiLoggerLambda : () -> KLogger {
  override fun invoke(): KLogger = KLoggers.logger(ExecApi::class)
}

/*
 * Helpers over ExecApi that run a command with a time limit and gather its output, read the remote
 * environment, and derive the current user name. `execute` starts the process with its own output
 * and control channels, waits for the exit status, and only then reads stdout and stderr; on
 * timeout or failure it sends Kill over the control channel.
 */
@file:UseSerializers(DeferredSerializer::class)

package fleet.api

import fleet.rpc.core.Blob
import fleet.rpc.core.DeferredSerializer
import fleet.util.logging.KLogger
import fleet.util.logging.logger
import fleet.util.trySendSuspending
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.UseSerializers

/**
 * Built lazily, on the first log call.
 */
internal val logger: KLogger by lazy { logger<ExecApi>() }

/**
 * Null for any status other than ExitCode.
 */
public val ExitStatus.exitCode: Int? get() = (this as? ExitStatus.ExitCode)?.code

public suspend fun ExecApi.getEnvironment(): Map<String, String> {
  val (os, env) = getEnvironmentInternal()
  // Windows variable names ignore case, so this map finds "Path" and "PATH" as one key; on other
  // systems the map is returned as it is.
  return if (os == Os.Windows) env.toSortedMap(String.CASE_INSENSITIVE_ORDER) else env
}


public suspend fun ExecApi.execute(executable: String,
                                   arguments: List<String>,
                                   workingDir: String? = null,
                                   timeout: Duration = 5000.toDuration(DurationUnit.MILLISECONDS),
                                   environment: EnvironmentOpts = EnvironmentOpts.Inherit,
): ExecutionResult {
  // The output is read only after the exit, so its channels buffer all of it: else a process
  // that writes before it exits would wait for a reader that never comes.
  val outCh = Channel<Blob>(Channel.UNLIMITED)
  val errCh = Channel<Blob>(Channel.UNLIMITED)
  // Carries only Kill, sent when the run times out or fails.
  val controlCh = Channel<ProcessCommand>()
  val process = exec(
    executable,
    arguments,
    workingDir,
    environment,
    controlChannel = controlCh,
    outChannel = outCh,
    errChannel = errCh
  ).unwrap()
  // Used only in log text; arguments are joined by spaces without quoting.
  val cmd = "$executable ${arguments.joinToString(" ")}"
  logger.trace { "Running `$cmd`" }
  try {
    // The one limit covers both the wait for exit and the reading of output.
    val outs = withTimeout(timeout) {
      async {
        try {
          // A null code means the process ended with a status other than ExitCode.
          val code = process.exitCode.await().exitCode
          val output = outCh.readAllBytes().decodeToString()
          val error = errCh.readAllBytes().decodeToString()
          ExecutionResult(output, error, code)
        }
        catch (ce : CancellationException) {
          logger.warn { "Timeout while running $cmd due to ${ce.localizedMessage}" }
          controlCh.trySendSuspending(ProcessCommand.Kill)
          ExecutionResult("", "<Timeout>", 124)
        }
        catch (t: Throwable) {
          logger.warn { "Failure while running $cmd due to ${t.localizedMessage}" }
          controlCh.trySendSuspending(ProcessCommand.Kill)
          // Failures other than cancellation reach the caller after the kill.
          throw t
        }
      }
    }
    return outs.await()
  } catch (e: TimeoutCancellationException) {
    logger.warn { "Timeout while running $cmd due to ${e.localizedMessage}" }
    controlCh.trySendSuspending(ProcessCommand.Kill)
  }
  // Timeout result: empty output, "<Timeout>" as error text and code 124, the code the Unix
  // timeout command uses.
  return ExecutionResult("", "<Timeout>", 124)
}

public suspend fun ExecApi.username(): String? {
  val env = getEnvironment()
  val os = getPlatform().os
  // Returns null when the variable is unset.
  return if (os == Os.Windows) env["USERNAME"] else env["USER"]
}

package fleet.api.exec

import fleet.api.ExecApi
import fleet.api.ExitStatus
import fleet.api.ProcessCommand
import fleet.rpc.core.Blob
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * A process spawned through ExecApi, seen from the caller: stdin and control are the ends it
 * writes to, stdout and stderr the ends it reads from. id is the process id, or null when there is
 * no spawned process behind it.
 */
class ExecApiProcess(
  val id: Int?,
  val stdin: SendChannel<Blob>,
  val stdout: ReceiveChannel<Blob>,
  val stderr: ReceiveChannel<Blob>,
  val control: SendChannel<ProcessCommand>,
  val exitStatus: Deferred<ExitStatus>,
  val isBackground: Boolean,
)

/**
 * The first element is the executable and the rest are its arguments. An empty list throws
 * NoSuchElementException. The optional builder block runs before execute().
 */
suspend fun ExecApi.process(commandLine: List<String>, builder: (ExecApiProcessBuilder.() -> Unit)? = null): ExecApiProcess =
  ExecApiProcessBuilder(this, commandLine.first(), commandLine.drop(1)).apply { builder?.invoke(this) }.execute()

suspend fun ExecApi.process(executablePath: String, arguments: Array<String>, builder: (ExecApiProcessBuilder.() -> Unit)? = null): ExecApiProcess =
  ExecApiProcessBuilder(this, executablePath, arguments.toList()).apply { builder?.invoke(this) }.execute()

// A process with already closed stdin and control channels that has exited with code 0
fun ExecApiProcess(
  stdout: ReceiveChannel<Blob>,
  stderr: ReceiveChannel<Blob>
) = ExecApiProcess(
  id = null,
  stdin = Channel<Blob>().also { it.close() },
  stdout = stdout,
  stderr = stderr,
  control = Channel<ProcessCommand>().also { it.close() },
  exitStatus = CompletableDeferred(ExitStatus.ExitCode(code = 0)),
  isBackground = false
)

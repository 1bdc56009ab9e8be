package fleet.api.exec

import fleet.api.ExecApi
import fleet.api.ExitStatus
import fleet.rpc.core.Blob
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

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
  control = Channel<Blob>().also { it.close() },
  exitStatus = CompletableDeferred(ExitStatus.ExitCode(code = 0)),
  isBackground = false
)

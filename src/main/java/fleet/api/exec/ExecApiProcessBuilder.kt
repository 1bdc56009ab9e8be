package fleet.api.exec

import fleet.api.EnvironmentOpts
import fleet.api.ExecApi
import fleet.api.ProcessCommand
import fleet.api.unwrap
import fleet.rpc.core.Blob
import fleet.util.channels.channels

/**
 * Spawns executable with arguments through execApi, in the server's default working directory and
 * with the inherited environment.
 */
class ExecApiProcessBuilder(
  private val execApi: ExecApi,
  private val executable: String,
  private val arguments: List<String>,
) {
  /**
   * A failed spawn throws the IOException of its IOError.
   */
  suspend fun execute(): ExecApiProcess {
    // Each pair is (send end, receive end): the caller keeps the send ends of stdin and control
    // and the receive ends of stdout and stderr, and exec gets the others.
    val (stdin, processStdin) = channels<Blob>()
    val (control, processControl) = channels<ProcessCommand>()
    val (processStdout, stdout) = channels<Blob>()
    val (processStderr, stderr) = channels<Blob>()
    // unwrap throws on IOError, so no ExecApiProcess is built for a failed spawn.
    val spawned = execApi.exec(
      executable,
      arguments,
      workingDirectoryPath = null,
      environment = EnvironmentOpts.Inherit,
      stdin = processStdin,
      controlChannel = processControl,
      outChannel = processStdout,
      errChannel = processStderr,
    ).unwrap()
    return ExecApiProcess(
      id = spawned.pid,
      stdin = stdin,
      stdout = stdout,
      stderr = stderr,
      control = control,
      exitStatus = spawned.exitCode,
      isBackground = false,
    )
  }
}

package fleet.api

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.rpc.core.Blob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * Runs and inspects processes on the host that serves it. Method names and parameter order are
 * what ExecApiClientStub passes to its invocation handler and what ExecApiRemoteApiDescriptorImpl
 * dispatches on.
 */
@Rpc
interface ExecApi : RemoteApi<Unit> {
  /**
   * The reply is nullable, so callers must handle a pid that matches no process.
   */
  suspend fun getProcessInfo(pid: Int): RemoteProcess?

  suspend fun getProcessList(): List<RemoteProcess>

  /**
   * Reports the serving host, whose os and arch can differ from the caller's.
   */
  suspend fun getPlatform(): Platform

  /**
   * Spawns a process. It reads its input from stdin and its commands from controlChannel, and
   * writes its output to outChannel and errChannel. stdin defaults to an already closed channel,
   * so the process sees an empty input; pty defaults to none.
   */
  suspend fun exec(
    executable: String,
    arguments: List<String>,
    workingDirectoryPath: String?,
    environment: EnvironmentOpts,
    stdin: ReceiveChannel<Blob> = Channel<Blob>().also { it.close() },
    controlChannel: ReceiveChannel<ProcessCommand>,
    outChannel: SendChannel<Blob>,
    errChannel: SendChannel<Blob>,
    pty: Pty? = null,
  ): RpcResult<SpawnedProcess, IOError>

  /**
   * The path of the executable that name resolves to, or null when none is found.
   */
  suspend fun which(name: String): ProtocolPath?

  suspend fun getEnvironmentInternal(): OsAwareEnvironment
}

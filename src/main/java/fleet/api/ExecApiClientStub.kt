/*
 * Implements ExecApi by turning every call into a method name and an argument array for a single
 * suspend handler, which may call a server in-process or across a connection. The handler's
 * untyped reply is cast to the declared return type, so a reply of another class throws
 * ClassCastException at the call.
 */
package fleet.api

import fleet.rpc.core.Blob
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * Client side of ExecApi: each call forwards its method name and arguments, in declaration order,
 * to invocationHandler and casts the reply.
 */
@Suppress("UNCHECKED_CAST")
class ExecApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : ExecApi {
  override suspend fun getProcessInfo(pid: Int): RemoteProcess? {
    return invocationHandler("getProcessInfo", arrayOf(pid)) as RemoteProcess?
  }

  override suspend fun getProcessList(): List<RemoteProcess> {
    // Erasure means this cast checks only that the reply is a List; a wrong element type fails
    // later, where an element is used.
    return invocationHandler("getProcessList", emptyArray()) as List<RemoteProcess>
  }

  override suspend fun getPlatform(): Platform {
    return invocationHandler("getPlatform", emptyArray()) as Platform
  }

  override suspend fun exec(
    executable: String,
    arguments: List<String>,
    workingDirectoryPath: String?,
    environment: EnvironmentOpts,
    stdin: ReceiveChannel<Blob>,
    controlChannel: ReceiveChannel<ProcessCommand>,
    outChannel: SendChannel<Blob>,
    errChannel: SendChannel<Blob>,
    pty: Pty?,
  ): RpcResult<SpawnedProcess, IOError> {
    // The handler receives all nine arguments by position, channels included. The defaults for
    // stdin and pty come from ExecApi, because an override cannot redeclare them.
    return invocationHandler(
      "exec",
      arrayOf(executable, arguments, workingDirectoryPath, environment, stdin, controlChannel, outChannel, errChannel, pty)
    ) as RpcResult<SpawnedProcess, IOError>
  }

  override suspend fun which(name: String): ProtocolPath? {
    return invocationHandler("which", arrayOf(name)) as ProtocolPath?
  }

  override suspend fun getEnvironmentInternal(): OsAwareEnvironment {
    return invocationHandler("getEnvironmentInternal", emptyArray()) as OsAwareEnvironment
  }
}

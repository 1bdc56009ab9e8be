/*
 * Tests the client side of ExecApi against FakeExec, an in-memory ExecApi. Its exec records the
 * command line and plays back scripted output, errors and exit status on a coroutine launched in
 * the test's scope. Each test binds the fake with ExecApiRemoteApiDescriptorImpl.bind and calls
 * execute, process, getEnvironment or username on the result. The assertions then check how spawn
 * results, output channels and exit status turn into ExecutionResult values, process objects and
 * exceptions. Every test runs under runBlocking with a ten-second timeout, so a hang, such as a
 * channel that is never closed, fails instead of blocking.
 */
package fleet.api.exec

import fleet.api.*
import fleet.rpc.core.Blob
import java.nio.file.NoSuchFileException
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

/**
 * Spawns a fake process in [scope]: it exits with [status], then writes [out] and [err] and closes them, or with
 * [exitLast] writes them first, as a real process does before it exits. A [killable]
 * one instead writes and closes its output, then waits for a command and exits with a KILL signal.
 */
private class FakeExec(val scope: CoroutineScope, val os: Os = Os.Linux, val env: Map<String, String> = emptyMap()) : ExecApi {
  var out = ""
  var err = ""
  var status: ExitStatus = ExitStatus.ExitCode(0)
  var killable = false
  var exitLast = false
  /**
   * When set, exec returns this failure before it records the command or launches anything, so
   * spawned stays null.
   */
  var spawnError: IOError? = null
  /**
   * Null until a successful exec; it then holds the executable followed by its arguments.
   */
  var spawned: List<String>? = null
  /**
   * Completed with the first command that a killable fake receives on its control channel; tests
   * await it to see what the client sent.
   */
  val command = CompletableDeferred<ProcessCommand>()

  override suspend fun exec(
    executable: String, arguments: List<String>, workingDirectoryPath: String?, environment: EnvironmentOpts,
    stdin: ReceiveChannel<Blob>, controlChannel: ReceiveChannel<ProcessCommand>,
    outChannel: SendChannel<Blob>, errChannel: SendChannel<Blob>, pty: Pty?,
  ): RpcResult<SpawnedProcess, IOError> {
    spawnError?.let { return RpcResult.failure(it) }
    spawned = listOf(executable) + arguments
    val exit = CompletableDeferred<ExitStatus>()
    // Launched in the test's scope, so exec returns the handle at once while output is written
    // concurrently.
    scope.launch {
      // By default the exit completes before any output is written, so the client must keep
      // reading the channels after the exit status is known.
      if (!killable && !exitLast) exit.complete(status)
      for ((text, channel) in listOf(out to outChannel, err to errChannel)) {
        // Empty text sends nothing, but the channel is still closed so that readers see the end of
        // the stream.
        if (text.isNotEmpty()) channel.send(Blob(text.encodeToByteArray()))
        channel.close()
      }
      if (exitLast) exit.complete(status)
      if (killable) {
        // Suspends until the client sends a command; only the first command is recorded, then the
        // control channel is cancelled and the exit becomes a KILL signal.
        command.complete(controlChannel.receive())
        controlChannel.cancel()
        exit.complete(ExitStatus.Signal("KILL"))
      }
    }
    // The id 42 is the value that the process test checks as process.id.
    return RpcResult.success(SpawnedProcess(42, exit))
  }

  override suspend fun getPlatform() = Platform(os, Arch.x86_64)
  override suspend fun getEnvironmentInternal() = OsAwareEnvironment(os, env)
  override suspend fun getProcessInfo(pid: Int): RemoteProcess? = TODO()
  override suspend fun getProcessList(): List<RemoteProcess> = TODO()
  override suspend fun which(name: String): ProtocolPath? = TODO()
}

class ExecApiTest {
  private fun test(body: suspend CoroutineScope.() -> Unit) { runBlocking { withTimeout(10_000, body) } }

  private fun bound(fake: FakeExec) = ExecApiRemoteApiDescriptorImpl.bind(fake)

  @Test
  fun `execute returns output, errors and exit code`() = test {
    val fake = FakeExec(this).apply { out = "hello"; err = "warn"; status = ExitStatus.ExitCode(3) }
    // The fake exits with code 3 after it writes "hello" and "warn", and execute gathers both
    // texts and the code into one result.
    assertEquals(ExecutionResult("hello", "warn", 3), bound(fake).execute("tool", listOf("-a", "b")))
    assertEquals(listOf("tool", "-a", "b"), fake.spawned)
    // The same output written before the exit, with the default status, must give the same texts
    // and code 0.
    val writesBeforeExit = FakeExec(this).apply { out = "hello"; err = "warn"; exitLast = true }
    assertEquals(ExecutionResult("hello", "warn", 0), bound(writesBeforeExit).execute("tool", emptyList()))
  }

  @Test
  fun `a process outliving the timeout is killed and reported as 124`() = test {
    val fake = FakeExec(this).apply { killable = true }
    // A killable fake never exits by itself, so the 100 ms timeout elapses; execute reports empty
    // stdout, "<Timeout>" as stderr and code 124, and sends Kill.
    assertEquals(ExecutionResult("", "<Timeout>", 124), bound(fake).execute("sleep", listOf("9"), timeout = 100.milliseconds))
    assertEquals(ProcessCommand.Kill, fake.command.await())
  }

  @Test
  fun `a failed spawn throws the matching IOException`() = test {
    val api = bound(FakeExec(this).apply { spawnError = IOError.FileNotFound("no-tool") })
    // Both execute and process must map IOError.FileNotFound to NoSuchFileException carrying the
    // same message.
    for (spawn in listOf<suspend () -> Unit>({ api.execute("x", emptyList()) }, { api.process(listOf("x")) })) {
      // Null means that nothing was thrown, which then fails the class assertion.
      val e = try { spawn(); null } catch (e: Exception) { e }
      assertEquals(NoSuchFileException::class.java, e?.javaClass)
      assertEquals("no-tool", e?.message)
    }
  }

  @Test
  fun `environment names and the user name follow the os`() = test {
    // The map holds a mixed-case "Path" plus both user-name variables, so each OS shows which
    // names it reads.
    val env = mapOf("Path" to "p", "USERNAME" to "win", "USER" to "nix")
    val windows = bound(FakeExec(this, Os.Windows, env))
    val linux = bound(FakeExec(this, Os.Linux, env))
    // On Windows, a lookup of "PATH" finds the "Path" entry, while on Linux only the exact name
    // matches.
    assertEquals("p", windows.getEnvironment()["PATH"])
    assertNull(linux.getEnvironment()["PATH"])
    assertEquals("p", linux.getEnvironment()["Path"])
    // The Windows user name comes from USERNAME and the Linux one from USER.
    assertEquals("win", windows.username())
    assertEquals("nix", linux.username())
  }

  @Test
  fun `process spawns the command line and joins its channels`() = test {
    val fake = FakeExec(this).apply { out = "hi"; status = ExitStatus.ExitCode(5) }
    val process = bound(fake).process(listOf("ls", "-l"))
    assertEquals(listOf("ls", "-l"), fake.spawned)
    assertEquals(42, process.id)
    // readAllBytes returns only once the fake has closed stdout.
    assertEquals("hi", process.stdout.readAllBytes().decodeToString())
    assertEquals(ExitStatus.ExitCode(5), process.exitStatus.await())

    val killable = FakeExec(this).apply { killable = true }
    val running = bound(killable).process(listOf("top"))
    // A Kill sent through process.control must reach the fake's controlChannel and end the process
    // with that signal.
    running.control.send(ProcessCommand.Kill)
    assertEquals(ProcessCommand.Kill, killable.command.await())
    assertEquals(ExitStatus.Signal("KILL"), running.exitStatus.await())
  }

  @Test
  fun `a process made from output channels is finished with code 0`() = test {
    val stdout = Channel<Blob>()
    // Built from the output channels alone: stdout is kept as the same instance, the exit status
    // is already completed with code 0, and stdin and control are closed.
    val process = ExecApiProcess(stdout, Channel())
    assertSame(stdout, process.stdout)
    assertTrue(process.exitStatus.isCompleted)
    assertEquals(0, process.exitStatus.await().exitCode)
    assertTrue(process.stdin.isClosedForSend)
    assertTrue(process.control.isClosedForSend)
    // Signals and Aborted carry no exit code.
    assertNull(ExitStatus.Signal("TERM").exitCode)
    assertNull(ExitStatus.Aborted.exitCode)
  }
}

package fleet.api

import fleet.rpc.core.Blob
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/** The most bytes one Blob carries when a byte source is cut into chunks. */
private const val CHUNK_SIZE = 64 * 1024

/**
 * Sends [bytes] as Blobs of at most [CHUNK_SIZE] bytes and closes [channel]. On failure the
 * channel is closed with the cause, so the receiver does not take a cut stream for the whole.
 */
suspend fun sendBytes(channel: SendChannel<Blob>, bytes: ByteArray) {
  closingOnFailure(channel) {
    var offset = 0
    // An empty array sends nothing; the channel is still closed normally.
    while (offset < bytes.size) {
      // minOf keeps the last chunk short: 150 000 bytes go as 65 536, 65 536 and 18 928.
      val end = minOf(offset + CHUNK_SIZE, bytes.size)
      channel.send(Blob(bytes.copyOfRange(offset, end)))
      offset = end
    }
  }
}

/**
 * Reads [stream] to its end, sends what it reads as Blobs and closes [channel], with the cause if
 * reading or sending fails. The stream is not closed. Reading blocks, so callers run this on an IO
 * dispatcher.
 */
suspend fun copyStream(stream: InputStream, channel: SendChannel<Blob>) {
  closingOnFailure(channel) {
    val buffer = ByteArray(CHUNK_SIZE)
    while (true) {
      val read = stream.read(buffer)
      if (read < 0) break
      // The buffer is reused by the next read, so each Blob needs its own copy; a read of 0 sends
      // nothing.
      if (read > 0) channel.send(Blob(buffer.copyOf(read)))
    }
  }
}

/**
 * Receives every Blob until the channel is closed and returns their bytes in order; a channel
 * closed with a cause rethrows it.
 */
suspend fun ReceiveChannel<Blob>.readAllBytes(): ByteArray {
  val buffer = ByteArrayOutputStream()
  for (blob in this) {
    buffer.writeBytes(blob.bytes)
  }
  return buffer.toByteArray()
}

private inline fun closingOnFailure(channel: SendChannel<Blob>, body: () -> Unit) {
  try {
    body()
  }
  catch (e: Throwable) {
    channel.close(e)
    // Rethrown after closing, so the caller still sees the failure.
    throw e
  }
  // Reached only when body completed, so the receiver's loop ends without an error.
  channel.close()
}

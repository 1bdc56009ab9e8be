/*
 * Pins JSON shapes: serial names of sealed subtypes under "type", ids encoded as a bare uid
 * string, the thread-local callback run when a WorkspaceId is serialized, serializer providers
 * producing the same JSON as generated serializers, and the toString messages of download and
 * extract failures.
 */
package fleet.api

import fleet.api.workspace.CodeInsightDocumentId
import fleet.api.workspace.CodeInsightEvent
import fleet.util.UID
import fleet.util.serialization.serializationCallbackThreadLocal
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

@Suppress("UNCHECKED_CAST")
class WireFormatTest {
  private val path = ProtocolPath(listOf("a", "b"))

  /**
   * Reads the "type" discriminator of the encoded object; the !! fails the test when it is absent.
   */
  private fun <T> tag(serializer: KSerializer<T>, value: T) =
    Json.encodeToJsonElement(serializer, value).jsonObject["type"]!!.jsonPrimitive.content

  @Test
  fun `sealed types keep their serial names`() {
    assertEquals("Changed", tag(FsEvent.serializer(), FsEvent.Changed(path, FileType.Regular, indirect = false)))
    assertEquals("FileNotFound", tag(IOError.serializer(), IOError.FileNotFound("gone")))
    assertEquals("ExitCode", tag(ExitStatus.serializer(), ExitStatus.ExitCode(1)))
    assertEquals("Done", tag(DownloadResult.serializer(), DownloadResult.Done(path)))
  }

  @Test
  fun `ids travel as their bare uid`() {
    val uid = UID("u1")
    // Checks both directions: encoding gives the quoted uid "u1" and decoding that string gives an
    // equal id.
    fun <T> check(serializer: KSerializer<T>, id: T) {
      assertEquals("\"u1\"", Json.encodeToString(serializer, id))
      assertEquals(id, Json.decodeFromString(serializer, "\"u1\""))
    }
    check(ProjectRootId.serializer(), ProjectRootId(uid))
    check(UserId.serializer(), UserId(uid))
    check(ExternalLibraryId.serializer(), ExternalLibraryId(uid))
    check(BuildProgressId.serializer(), BuildProgressId(uid))
    check(WorkspaceId.serializer(), WorkspaceId(uid))
  }

  @Test
  fun `workspace id serializer tells the thread's callback`() {
    val seen = mutableListOf<Any>()
    // The callback is set for this thread only and removed in finally so later tests on the same
    // thread don't see it.
    serializationCallbackThreadLocal.set { seen += it }
    try {
      Json.encodeToString(WorkspaceId.serializer(), WorkspaceId.fromString("w"))
    }
    finally {
      serializationCallbackThreadLocal.remove()
    }
    // Exactly one call, made with the id being encoded.
    assertEquals(listOf(WorkspaceId.fromString("w")), seen)
  }

  /**
   * Encodes with the generated serializer first, then requires the provider to give the identical
   * string and decode it back to an equal value.
   */
  private fun <T> assertSameWire(provided: KSerializer<*>, generated: KSerializer<T>, values: List<T>) {
    // Providers are typed only as KSerializer<*>, so they are cast to the element type for this
    // comparison.
    val p = provided as KSerializer<T>
    for (v in values) {
      val json = Json.encodeToString(generated, v)
      assertEquals(json, Json.encodeToString(p, v))
      assertEquals(v, Json.decodeFromString(p, json))
    }
  }

  @Test
  fun `serializer providers encode as the generated serializers`() {
    assertSameWire(FsEventSerializerProvider(), FsEvent.serializer(),
                   listOf(FsEvent.Changed(path, FileType.Directory, true, true), FsEvent.Removed(path, false), FsEvent.Rescan(path)))
    val ts = ScanTimestamp(7)
    assertSameWire(UpdateSerializerProvider(), Update.serializer(),
                   listOf(Update.Changed(ts, path), Update.Deleted(ts, path), Update.New(ts, path), Update.ScanFinished(ts, path)))
    // The provider is private to its file: reached by reflection.
    val codeInsight = Class.forName("fleet.api.workspace.CodeInsightEventSerializerProvider")
      .getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null) as () -> KSerializer<*>
    val doc = CodeInsightDocumentId(UID("d"))
    assertSameWire(codeInsight(), CodeInsightEvent.serializer(),
                   listOf(CodeInsightEvent.DocumentSaved(doc, 3), CodeInsightEvent.DocumentClosed(doc)))
  }

  @Test
  fun `download and extract failures read as their messages`() {
    // HttpError's text puts the url, status and body into one sentence.
    assertEquals("Query to 'u' failed with status 404: nf", DownloadFailure.HttpError("u", 404, "nf").toString())
    assertEquals("e", DownloadFailure.DownloadError("e").toString())
    assertEquals("Checksum validation failed, expected 'a', actual 'b'", DownloadFailure.ChecksumValidationError("a", "b").toString())
    assertEquals("x", ExtractFailure.ExtractError("x").toString())
    // TargetDirectoryAlreadyExists shows only its message, not the path.
    assertEquals("y", ExtractFailure.TargetDirectoryAlreadyExists(path, "y").toString())
  }
}

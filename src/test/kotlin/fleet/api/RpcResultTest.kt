/*
 * Checks RpcResult's JSON form, the wrapping of Result values and thrown exceptions, and its
 * combinators, using a success of 2 and a failure "no". A failure encodes with a "type" of
 * "failure" and an "error" field. wrap keeps the exception's message, or "error" when it has none,
 * and getOrThrow on a failure throws UnwrappingException.
 */
package fleet.api

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test

class RpcResultTest {
  private val ok = RpcResult.success<Int, String>(2)
  private val bad = RpcResult.failure<Int, String>("no")

  @Test
  fun `results round-trip through their serializer`() {
    val serializer = RpcResult.serializer(Int.serializer(), String.serializer())
    for (r in listOf(ok, bad)) assertEquals(r, Json.decodeFromString(serializer, Json.encodeToString(serializer, r)))
    assertEquals("""{"type":"failure","error":"no"}""", Json.encodeToString(serializer, bad))
  }

  @Test
  fun `wrap keeps the value or the message, and getOrThrow unwraps`() {
    assertEquals(ok, RpcResult.wrap(Result.success(2)))
    assertEquals(RpcResult.failure<Int, String>("boom"), RpcResult.wrap(Result.failure<Int>(Exception("boom"))))
    assertEquals(RpcResult.failure<Int, String>("error"), RpcResult.wrap(Result.failure<Int>(Exception())))
    assertEquals(ok, RpcResult.wrap { 2 })
    assertEquals(RpcResult.failure<Int, String>("x"), RpcResult.wrap<Int> { throw IllegalStateException("x") })
    assertEquals(2, ok.getOrThrow())
    assertEquals("Can not unwrap no", assertThrows(UnwrappingException::class.java) { bad.getOrThrow() }.message)
  }

  @Test
  fun `map, flatMap and mapError touch only their own side`() {
    assertEquals(RpcResult.success<Int, String>(3), ok.map { it + 1 })
    // fail() in a lambda proves that lambda is never called for the other side.
    assertEquals(bad, bad.map<Int, String, Int> { fail() })
    assertEquals(RpcResult.success<Int, String>(4), ok.flatMap { RpcResult.success(it * 2) })
    assertEquals(RpcResult.failure<Int, String>("inner"), ok.flatMap { RpcResult.failure<Int, String>("inner") })
    assertEquals(bad, bad.flatMap<Int, String, Int> { fail() })
    assertEquals(RpcResult.failure<Int, Int>(2), bad.mapError { it.length })
    assertEquals(RpcResult.success<Int, Int>(2), ok.mapError<Int, String, Int> { fail() })
  }

  @Test
  fun `onFailure, onFailure2, errorOrNull and toRpcResult`() {
    // onFailure returns the success value; on failure its lambda leaves valueOr with a non-local
    // return, so "no" gives -2.
    fun valueOr(r: RpcResult<Int, String>): Int = r.onFailure { return -it.length }
    assertEquals(2, valueOr(ok))
    assertEquals(-2, valueOr(bad))

    val seen = mutableListOf<String>()
    // onFailure2 returns the same instance and runs its action only for a failure, so only "no" is
    // seen.
    assertSame(ok, ok.onFailure2 { seen += it })
    assertSame(bad, bad.onFailure2 { seen += it })
    assertEquals(listOf("no"), seen)

    assertNull(ok.errorOrNull())
    assertEquals("no", bad.errorOrNull())

    assertEquals(ok, 2.toRpcResult<Int, String>())
    // The mapper of toRpcResult runs only for a failed Result.
    assertEquals(ok, Result.success(2).toRpcResult<Int, String> { fail() })
    assertEquals(bad, Result.failure<Int>(Exception("no")).toRpcResult { it.message!! })
  }
}

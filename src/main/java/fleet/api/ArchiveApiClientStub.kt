/*
 * Implements ArchiveApi on the client side by handing each call's method name, its argument array
 * and the caller's continuation to a handler supplied by the descriptor.
 */
package fleet.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow

/**
 * Client stub of [ArchiveApi] that forwards every call to the invocation handler.
 */
class ArchiveApiClientStub(val invocationHandler: (String, Array<out Any?>, Continuation<Any?>) -> Any?) : ArchiveApi {
/**
 * The handler either returns the flow at once or returns a suspension marker and resumes the
 * continuation later; the cast applies to whichever value arrives.
 */
override suspend fun extract(source: ProtocolPath, targetDirectory: ProtocolPath, extractionMode: ExtractionMode): Flow<ExtractResult> = suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> invocationHandler("extract", arrayOf(source, targetDirectory, extractionMode), continuation) } as Flow<ExtractResult>
}

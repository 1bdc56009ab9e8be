/*
 * Implements DownloadApi by forwarding every call to one invocation handler. The handler receives
 * the method name, the arguments in parameter order, and the caller's raw continuation. The
 * handler's return value becomes the call's result, and any resumption goes through that
 * continuation, so no dispatcher hop is added here.
 */
package fleet.api

import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * The handler is keyed by the method name string, so renaming a method here changes what the
 * handler receives.
 */
class DownloadApiClientStub(
  val invocationHandler: (String, Array<Any?>, Continuation<Any>) -> Any?
) : DownloadApi {
  override suspend fun fetchCacheInfo(url: String): DownloadCacheInfo {
    // The handler may return COROUTINE_SUSPENDED, so its result is passed through unchanged
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        invocationHandler(
            "fetchCacheInfo",
            arrayOf(url),
            continuation as Continuation<Any>
        )
    }
  }
  /**
   * No default appears here because overrides inherit the interface default of false.
   */
  override suspend fun download(
    url: String,
    checksum: Checksum,
    forceDownload: Boolean
  ): Flow<DownloadResult> {
    // The handler must produce or resume with a Flow<DownloadResult> or an exception, since the
    // caller expects that type.
    return suspendCoroutineUninterceptedOrReturn { continuation ->
        invocationHandler(
            "download",
            arrayOf(
                url,
                checksum,
                forceDownload
            ),
            continuation as Continuation<Any>
        )
    }
  }
}

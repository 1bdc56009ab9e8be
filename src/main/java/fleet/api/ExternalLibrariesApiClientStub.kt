/*
 * Client-side form of the library-updates API. It runs nothing locally: each call is forwarded to
 * a supplied handler as the method name, the positional arguments and the caller's continuation.
 */
package fleet.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow

/**
 * If the handler returns COROUTINE_SUSPENDED, it must resume the given continuation itself later.
 */
class ExternalLibrariesApiClientStub(val invocationHandler: (methodName: String, args: Array<Any?>, Continuation<Any?>) -> Any?) : ExternalLibrariesApi {
    // The handler may return COROUTINE_SUSPENDED, so its result is passed through unchanged.
    @Suppress("UNCHECKED_CAST")
    override suspend fun subscribeForLibrariesUpdates(projectId: ProjectRootId): Flow<LibraryUpdate> = suspendCoroutineUninterceptedOrReturn { c ->
        invocationHandler("subscribeForLibrariesUpdates", arrayOf(projectId), c as Continuation<Any?>)
    }
}

/*
 * Client-side CleanupApi that turns each call into a method name plus positional argument array
 * and hands them to the supplied invocation handler.
 */
package fleet.api

import kotlinx.coroutines.channels.ReceiveChannel

public class CleanupApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : fleet.api.CleanupApi {
    @Suppress("UNCHECKED_CAST")
    override suspend fun manage(cleanupPolicy: CleanupPolicy, path: ProtocolPath, lifetime: ReceiveChannel<kotlin.Unit>): RpcResult<kotlin.Unit, CleanupApiFailure> {
        // The argument order must match the indices the descriptor's call reads, and the handler's
        // result is cast unchecked to the declared RpcResult type.
        return (invocationHandler("manage", arrayOf<kotlin.Any?>(cleanupPolicy, path, lifetime)) as RpcResult<kotlin.Unit, CleanupApiFailure>)
    }
}

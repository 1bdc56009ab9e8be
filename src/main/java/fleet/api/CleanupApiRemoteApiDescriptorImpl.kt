/*
 * Describes CleanupApi to the RPC layer in three ways. getSignature supplies serializers for each
 * parameter and for the result. clientStub wraps a proxy function into a CleanupApiClientStub.
 * call dispatches an incoming method name and argument array to a local implementation. Both
 * getSignature and call accept only "manage" and throw IllegalStateException through error for any
 * other name.
 */
package fleet.api

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.serializer

public object CleanupApiRemoteApiDescriptorImpl : fleet.rpc.RemoteApiDescriptor<fleet.api.CleanupApi> {
    override val apiFqn: String = "fleet.api.CleanupApi"

    /**
     * Parameter descriptors are listed in the same order as the positional arguments the stub
     * sends and call unpacks. Keep all three sequences aligned when changing one of them.
     */
    override fun getSignature(methodName: String): fleet.rpc.RpcSignature =
        when (methodName) {
            "manage" ->
                fleet.rpc.RpcSignature(
                    name = "manage",
                    parameters =
                        arrayOf(
                            fleet.rpc.ParameterDescriptor(
                                name = "cleanupPolicy",
                                kind =
                                    fleet.rpc.RemoteKind.Data(kotlinx.serialization.serializer<CleanupPolicy>()),
                            ),
                            fleet.rpc.ParameterDescriptor(
                                name = "path",
                                kind = fleet.rpc.RemoteKind.Data(kotlinx.serialization.serializer<ProtocolPath>()),
                            ),
                            fleet.rpc.ParameterDescriptor(
                                name = "lifetime",
                                kind =
                                    fleet.rpc.RemoteKind
                                        .ReceiveChannel(fleet.rpc.RemoteKind.Data(kotlin.Unit.serializer()), false),
                            ),
                        ),
                    returnKind =
                        fleet.rpc.RemoteKind.Data(
                            RpcResult.serializer(
                                kotlin.Unit.serializer(),
                                CleanupApiFailure.serializer(),
                            ),
                        ),
                )

            else -> error("fleet.api.CleanupApi does not have method $methodName")
        }

    /**
     * Each call returns a new stub that holds nothing beyond the given proxy.
     */
    override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): CleanupApi =
        CleanupApiClientStub(proxy)

    /**
     * Arguments are cast by position: 0 is the policy, 1 the path and 2 the lifetime. A wrong type
     * throws ClassCastException, and an array shorter than three throws
     * ArrayIndexOutOfBoundsException.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun call(
        impl: CleanupApi,
        methodName: String,
        args: Array<Any?>,
    ): Any? =
        when (methodName) {
            "manage" ->
                impl.manage(
                    cleanupPolicy = args[0] as CleanupPolicy,
                    path = args[1] as fleet.api.ProtocolPath,
                    lifetime = args[2] as ReceiveChannel<Unit>,
                )

            else -> error("fleet.api.CleanupApi does not have method $methodName")
        }
}

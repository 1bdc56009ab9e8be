/*
 * Tells the RPC layer how to handle the library-updates API. It gives each method's parameter and
 * return serializers, dispatches incoming calls to a server implementation, and builds client
 * stubs around a suspending proxy.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

object ExternalLibrariesApiRemoteApiDescriptorImpl : RemoteApiDescriptor<ExternalLibrariesApi> {
    /**
     * The project id travels as serialized data and the result as a flow of serialized updates.
     * Any other name throws IllegalStateException via error.
     */
    override fun getSignature(methodName: String): RpcSignature = when (methodName) {
        "subscribeForLibrariesUpdates" -> RpcSignature(
            name = "subscribeForLibrariesUpdates",
            parameters = arrayOf(
                ParameterDescriptor(
                    name = "projectId",
                    kind = RemoteKind.Data(ProjectRootId.serializer()),
                )
            ),
            returnKind = RemoteKind.Flow(
                RemoteKind.Data(LibraryUpdate.serializer()),
                false,
            ),
        )
        else -> error("fleet.api.ExternalLibrariesApi does not have method $methodName")
    }

    override suspend fun call(impl: ExternalLibrariesApi, methodName: String, args: Array<Any?>): Any? {
        return when (methodName) {
            "subscribeForLibrariesUpdates" -> {
                // Arguments arrive by position, so index 0 must hold a ProjectRootId or the cast
                // throws ClassCastException.
                impl.subscribeForLibrariesUpdates(args[0] as ProjectRootId)
            }
            else -> error("fleet.api.ExternalLibrariesApi does not have method $methodName")
        }
    }

    /**
     * The proxy is wrapped in a suspend lambda started directly on the stub's continuation. Its
     * result, or COROUTINE_SUSPENDED, goes straight back through the stub.
     */
    override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): ExternalLibrariesApi =
        ExternalLibrariesApiClientStub { name, args, continuation -> suspend { proxy(name, args) }.startCoroutineUninterceptedOrReturn(continuation) }

    override val apiFqn: String
        get() = "fleet.api.ExternalLibrariesApi"
}

/*
 * Describes UserActivityApi to the RPC layer. getSignature gives a method's parameter and result
 * types, call runs a received call on a real implementation, and clientStub wraps a sender in a
 * stub.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.serializer

public object UserActivityApiRemoteApiDescriptorImpl : RemoteApiDescriptor<UserActivityApi> {
    public override fun getSignature(methodName: String): RpcSignature {
        // Only the exact name matches, and any other name throws IllegalStateException through
        // error.
        if (methodName == "reportUserActivity") {
            val parameterDescriptors =
                    arrayOf(ParameterDescriptor("userId",
                            RemoteKind.Data<UserId>(fleet.api.UserId.serializer())))
            return RpcSignature("reportUserActivity", parameterDescriptors,
                    RemoteKind.Data<Unit>(Unit.serializer()))
        }
        error("fleet.api.UserActivityApi does not have method $methodName")
    }

    public override suspend fun call(
        impl: UserActivityApi,
        methodName: String,
        args: Array<kotlin.Any?>
    ): kotlin.Any? {
        return if (methodName == "reportUserActivity") {
            // Arguments are positional, so args[0] must hold the UserId. Unit is then returned to
            // match the declared result kind.
            impl.reportUserActivity(args[0] as UserId)
            Unit
        } else {
            error("fleet.api.UserActivityApi does not have method $methodName")
        }
    }

    public override fun clientStub(proxy: suspend ((String, Array<kotlin.Any?>) -> kotlin.Any?)): UserActivityApi =
            UserActivityApiClientStub(proxy)

    public override val apiFqn: String = "fleet.api.UserActivityApi"
}

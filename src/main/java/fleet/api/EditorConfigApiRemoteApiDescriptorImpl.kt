/*
 * Describes EditorConfigApi to the RPC layer: getSignature gives the serializers for each method's
 * parameters and result, call passes a decoded invocation to a real implementation, and clientStub
 * wraps a proxy function into a caller-side EditorConfigApi. The method name strings must match in
 * both when blocks, and any other name throws through error.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.util.UID
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

object EditorConfigApiRemoteApiDescriptorImpl : RemoteApiDescriptor<EditorConfigApi> {
    override val apiFqn = "fleet.api.EditorConfigApi"

    override fun getSignature(methodName: String): RpcSignature =
        when (methodName) {
            "loadEditorConfigForDocument" -> RpcSignature(
                name = "loadEditorConfigForDocument",
                parameters = arrayOf(
                    ParameterDescriptor(
                        name = "documentId",
                        kind = RemoteKind.Data(UID.serializer())
                    )
                ),
                returnKind = RemoteKind.Data(
                    String.serializer().nullable
                )
            )

            else -> error("fleet.api.EditorConfigApi does not have method $methodName")
        }

    override suspend fun call(impl: EditorConfigApi, methodName: String, args: Array<Any?>): Any? =
        when (methodName) {
            "loadEditorConfigForDocument" -> impl.loadEditorConfigForDocument(args[0] as UID)
            else -> error("fleet.api.EditorConfigApi does not have method $methodName")
        }

    override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): EditorConfigApi =
        EditorConfigApiClientStub(proxy)
}

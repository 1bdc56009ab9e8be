/*
 * Describes WorkspaceRootApi to the rpc layer. getSignature gives each method's single FileAddress
 * parameter and its return kind. call runs a named method on a server implementation, and
 * clientStub builds the client side. The method names here must match those the stub sends, or
 * call fails.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.util.UID
import kotlinx.serialization.builtins.serializer

object WorkspaceRootApiRemoteApiDescriptorImpl : RemoteApiDescriptor<WorkspaceRootApi> {
  override val apiFqn: String
    get() = "fleet.api.WorkspaceRootApi"

  /**
   * addWorkspaceRoot returns a UID and removeWorkspaceRoot returns Unit. Any other name throws
   * IllegalStateException through error.
   */
  override fun getSignature(methodName: String): RpcSignature =
    when (methodName) {
        "addWorkspaceRoot" ->
        RpcSignature(
          name = "addWorkspaceRoot",
          parameters = arrayOf(
            ParameterDescriptor(name = "address", kind = RemoteKind.Data(elementSerializer = FileAddress.serializer())),

          ),
          returnKind = RemoteKind.Data(elementSerializer = UID.serializer())
        )
        "removeWorkspaceRoot" ->
        RpcSignature(
          name = "removeWorkspaceRoot",
          parameters = arrayOf(
            ParameterDescriptor(name = "address", kind = RemoteKind.Data(elementSerializer = FileAddress.serializer())),

          ),
          returnKind = RemoteKind.Data(elementSerializer = Unit.serializer())
        )
      else -> error("fleet.api.WorkspaceRootApi does not have method $methodName")
    }

  /**
   * args[0] must be a FileAddress, matching the single parameter declared above; otherwise the
   * cast throws. The UID or Unit result is returned as is.
   */
  override suspend fun call(impl: WorkspaceRootApi, methodName: String, args: Array<Any?>): Any? =
    when (methodName) {
    "addWorkspaceRoot" -> impl.addWorkspaceRoot(address = (args[0]) as fleet.api.FileAddress)
    "removeWorkspaceRoot" -> impl.removeWorkspaceRoot(address = (args[0]) as fleet.api.FileAddress)
      else -> error("fleet.api.WorkspaceRootApi does not have method $methodName")
    }

  /**
   * The returned stub sends each call through proxy.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): WorkspaceRootApi = WorkspaceRootApiClientStub(proxy)
}

/*
 * Forwards each WorkspaceRootApi call to invocationHandler as its method name plus a one-element
 * argument array. It then casts the result, which is a UID for add and Unit for remove.
 */
package fleet.api

import fleet.util.UID

class WorkspaceRootApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : WorkspaceRootApi {
  override suspend fun addWorkspaceRoot(address: FileAddress): UID {
    return invocationHandler("addWorkspaceRoot", arrayOf<Any?>(address)) as UID
  }

  override suspend fun removeWorkspaceRoot(address: FileAddress) {
    invocationHandler("removeWorkspaceRoot", arrayOf<Any?>(address)) as Unit
  }
}

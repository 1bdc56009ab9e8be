/*
 * Implements DocumentApi by forwarding each call to one invocation handler, passing the method
 * name and the arguments as an array. It then casts the untyped result back to the declared return
 * type. The names and argument positions must match those that
 * DocumentApiRemoteApiDescriptorImpl.call reads, so both sides have to change together.
 */
package fleet.api.workspace.document

import fleet.api.FileAddress
import fleet.api.IOError
import fleet.api.OpenMode
import fleet.api.RpcResult
import fleet.api.document.DocumentFileId
import fleet.util.UID

/**
 * The handler is typically the proxy passed to the descriptor's clientStub. Results from it are
 * cast unchecked, so a mismatched type surfaces as a ClassCastException at the call site.
 */
class DocumentApiClientStub(val invocationHandler: suspend (String, Array<Any?>) -> Any?) : DocumentApi {
  
  override suspend fun openTextFile(fileAddress: FileAddress): RpcResult<UID, IOError> {
    return invocationHandler("openTextFile", arrayOf<Any?>(fileAddress)) as RpcResult<UID, IOError>
  }
  
  override suspend fun openBinaryFile(fileAddress: FileAddress): RpcResult<UID, IOError> {
    return invocationHandler("openBinaryFile", arrayOf<Any?>(fileAddress)) as RpcResult<UID, IOError>
  }
  
  override suspend fun reload(documentId: DocumentFileId): IOError? {
    return invocationHandler("reload", arrayOf<Any?>(documentId)) as IOError?
  }
  
  override suspend fun move(documentId: DocumentFileId, newAddress: FileAddress, force: Boolean): IOError? {
    // Argument order here is documentId, newAddress, force, which call() reads back as indices
    // zero to two.
    return invocationHandler("move", arrayOf<Any?>(documentId, newAddress, force)) as IOError?
  }
  
  override suspend fun save(documentId: DocumentFileId, mode: OpenMode, ignoreConflicts: Boolean): IOError? {
    return invocationHandler("save", arrayOf<Any?>(documentId, mode, ignoreConflicts)) as IOError?
  }
  
  override suspend fun autoSaveAll() {
    // No arguments are sent, and the handler's result is cast to Unit.
    return invocationHandler("autoSaveAll", arrayOf<Any?>()) as Unit
  }
}

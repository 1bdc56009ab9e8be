/*
 * Declares the document operations exposed over RPC: opening a text or binary file yields an
 * RpcResult holding a UID or an IOError, while reload, move and save report problems as a nullable
 * IOError. The stub and descriptor in this package mirror these methods by name and parameter
 * order.
 */
package fleet.api.workspace.document

import fleet.api.FileAddress
import fleet.api.IOError
import fleet.api.OpenMode
import fleet.api.RpcResult
import fleet.api.document.DocumentFileId
import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import fleet.util.UID

@Rpc
interface DocumentApi : RemoteApi<Unit> {
  suspend fun openTextFile(fileAddress: FileAddress): RpcResult<UID, IOError>

  suspend fun openBinaryFile(fileAddress: FileAddress): RpcResult<UID, IOError>

  /**
   * Reload takes only the document identifier, and no address or mode.
   */
  suspend fun reload(documentId: DocumentFileId): IOError?

  suspend fun move(documentId: DocumentFileId, newAddress: FileAddress, force: Boolean): IOError?

  suspend fun save(documentId: DocumentFileId, mode: OpenMode, ignoreConflicts: Boolean): IOError?

  suspend fun autoSaveAll()
}

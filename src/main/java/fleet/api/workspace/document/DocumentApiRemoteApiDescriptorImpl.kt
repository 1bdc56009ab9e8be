/*
 * Describes DocumentApi for the RPC layer with three linked pieces. getSignature maps each method
 * name to its parameter names and kotlinx serializers, call dispatches a decoded argument array to
 * a real implementation, and clientStub builds the calling side. All three key off the same method
 * name strings. Parameter order in each signature has to match the array indices used in call and
 * in DocumentApiClientStub.
 */
package fleet.api.workspace.document

import fleet.api.FileAddress
import fleet.api.IOError
import fleet.api.OpenMode
import fleet.api.RpcResult
import fleet.api.document.DocumentFileId
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.util.UID
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

object DocumentApiRemoteApiDescriptorImpl : RemoteApiDescriptor<DocumentApi> {
  /**
   * Unknown names reach error(), which throws IllegalStateException naming the interface and
   * method. Nullable IOError returns use the nullable serializer so that a null result can be
   * encoded.
   */
  override fun getSignature(methodName: String): RpcSignature {
    return when (methodName) {
      "openTextFile" -> RpcSignature(
        "openTextFile",
        arrayOf(
          ParameterDescriptor("fileAddress", RemoteKind.Data(FileAddress.serializer())),
        ),
        RemoteKind.Data(RpcResult.serializer(UID.serializer(), IOError.serializer()))
      )
      "openBinaryFile" -> RpcSignature(
        "openBinaryFile",
        arrayOf(
          ParameterDescriptor("fileAddress", RemoteKind.Data(FileAddress.serializer())),
        ),
        RemoteKind.Data(RpcResult.serializer(UID.serializer(), IOError.serializer()))
      )
      "reload" -> RpcSignature(
        "reload",
        arrayOf(
          ParameterDescriptor("documentId", RemoteKind.Data(DocumentFileId.serializer())),
        ),
        RemoteKind.Data(IOError.serializer().nullable)
      )
      "move" -> RpcSignature(
        "move",
        arrayOf(
          ParameterDescriptor("documentId", RemoteKind.Data(DocumentFileId.serializer())),
          ParameterDescriptor("newAddress", RemoteKind.Data(FileAddress.serializer())),
          ParameterDescriptor("force", RemoteKind.Data(Boolean.serializer())),
        ),
        RemoteKind.Data(IOError.serializer().nullable)
      )
      "save" -> RpcSignature(
        "save",
        arrayOf(
          ParameterDescriptor("documentId", RemoteKind.Data(DocumentFileId.serializer())),
          ParameterDescriptor("mode", RemoteKind.Data(OpenMode.serializer())),
          ParameterDescriptor("ignoreConflicts", RemoteKind.Data(Boolean.serializer())),
        ),
        RemoteKind.Data(IOError.serializer().nullable)
      )
      "autoSaveAll" -> RpcSignature(
        "autoSaveAll",
        emptyArray(),
        RemoteKind.Data(Unit.serializer())
      )
      else -> error("fleet.api.workspace.document.DocumentApi does not have method ${methodName}")
    }
  }
  
  /**
   * Arguments are positional and cast unchecked. For example, "save" with [id, Existing, false]
   * becomes impl.save(id, Existing, false), and a wrong argument count fails with an index
   * exception. The autoSaveAll branch returns Unit, matching its Unit serializer.
   */
  override suspend fun call(impl: DocumentApi, methodName: String, args: Array<Any?>): Any? {
    return when (methodName) {
      "openTextFile" -> impl.openTextFile(args[0] as FileAddress)
      "openBinaryFile" -> impl.openBinaryFile(args[0] as FileAddress)
      "reload" -> impl.reload(args[0] as DocumentFileId)
      "move" -> impl.move(args[0] as DocumentFileId, args[1] as FileAddress, args[2] as Boolean)
      "save" -> impl.save(args[0] as DocumentFileId, args[1] as OpenMode, args[2] as Boolean)
      "autoSaveAll" -> impl.autoSaveAll()
      else -> error("fleet.api.workspace.document.DocumentApi does not have method ${methodName}")
    }
  }
  
  /**
   * Fully qualified interface name, which also appears in the error messages above.
   */
  override val apiFqn: String
    get() = "fleet.api.workspace.document.DocumentApi"
  
  /**
   * The proxy receives the method name and argument array for every stub call.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): DocumentApi {
    return DocumentApiClientStub(proxy)
  }
}

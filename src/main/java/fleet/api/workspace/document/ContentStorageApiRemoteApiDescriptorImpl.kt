/*
 * Maps ContentStorageApi method names to wire signatures and dispatches incoming calls.
 * getSignature gives, per method, the kotlinx serializers for each parameter and for the result.
 * call takes a name and a positional argument array, casts each entry and invokes the matching
 * method on a real implementation. clientStub wraps a proxy function in
 * ContentStorageApiClientStub for the calling side. Names and argument positions here must stay in
 * step with the stub and the interface, since all three match only by string and index.
 */
package fleet.api.workspace.document

import fleet.api.DetectedCharset
import fleet.api.FileAddress
import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.rpc.core.Blob

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

public object ContentStorageApiRemoteApiDescriptorImpl : RemoteApiDescriptor<ContentStorageApi> {
    /**
     * Every branch returns, so reaching the line after the when means no method matched; names are
     * compared exactly, so "createblob" fails.
     */
    override fun getSignature(methodName: String): RpcSignature {
        when (methodName) {
            "createBlob" -> {
                // Descriptor order must match the stub's argument array: blob at index 0, charset
                // at index 1.
                val parameterDescriptors: Array<ParameterDescriptor> = arrayOf(
                    ParameterDescriptor(
                        name = "blob", kind = RemoteKind.Data(Blob.serializer())
                    ),
                    ParameterDescriptor(
                        name = "charset", kind = RemoteKind.Data(fleet.api.DetectedCharset.serializer().nullable)
                    )
                )
                return RpcSignature(
                    name = methodName,
                    parameters = parameterDescriptors,
                    returnKind = RemoteKind.Data(fleet.api.workspace.document.ContentStorageApi.BlobObjectHandle.serializer())
                )
            }
            "readString" -> {
                val parameterDescriptors: Array<ParameterDescriptor> = arrayOf(
                    ParameterDescriptor(
                        name = "handle",
                        kind = RemoteKind.Data(ContentStorageApi.BlobObjectHandle.serializer())
                    )
                )
                return RpcSignature(
                    name = methodName,
                    parameters = parameterDescriptors,
                    returnKind = RemoteKind.Data(kotlin.String.serializer())
                )
            }
            "readBlob" -> {
                val parameterDescriptors: Array<ParameterDescriptor> = arrayOf(
                    ParameterDescriptor(
                        name = "handle",
                        kind = RemoteKind.Data(ContentStorageApi.BlobObjectHandle.serializer())
                    )
                )
                return RpcSignature(
                    name = methodName,
                    parameters = parameterDescriptors,
                    returnKind = RemoteKind.Data(Blob.serializer())
                )
            }
            "createFileList" -> {
                val parameterDescriptors: Array<ParameterDescriptor> = arrayOf(
                    ParameterDescriptor(
                        name = "files",
                        kind = RemoteKind.Data(ListSerializer<fleet.api.workspace.document.ContentStorageApi.FileListEntry>(
                            ContentStorageApi.FileListEntry.serializer()))
                    )
                )
                return RpcSignature(
                    name = methodName,
                    parameters = parameterDescriptors,
                    returnKind = RemoteKind.Data(ContentStorageApi.CommitObjectHandle.serializer())
                )
            }
            "readFileHistory" -> {
                val parameterDescriptors: Array<ParameterDescriptor> = arrayOf(
                    ParameterDescriptor(
                        name = "file", kind = RemoteKind.Data(fleet.api.FileAddress.serializer())
                    )
                )
                return RpcSignature(
                    name = methodName,
                    parameters = parameterDescriptors,
                    returnKind = RemoteKind.Flow(kind =
                    RemoteKind.Data(ContentStorageApi.FileListEntry.serializer()), shared = false)
                )
            }
        }
        // error throws IllegalStateException naming the interface and the unknown method.
        error("fleet.api.workspace.document.ContentStorageApi does not have method $methodName")
    }

    /**
     * Arguments are read by position and cast without checks, so a wrong type or a short array
     * fails with ClassCastException or ArrayIndexOutOfBoundsException. For example, call(impl,
     * "createBlob", arrayOf(blob, null)) runs impl.createBlob(blob, null).
     */
    override suspend fun call(impl: ContentStorageApi, methodName: String, args: Array<Any?>): Any? {
        when (methodName) {
            "createBlob" -> {
                return impl.createBlob(args[0] as Blob, args[1] as DetectedCharset?)
            }
            "readString" -> {
                return impl.readString(args[0] as ContentStorageApi.BlobObjectHandle)
            }
            "readBlob" -> {
                return impl.readBlob(args[0] as ContentStorageApi.BlobObjectHandle)
            }
            "createFileList" -> {
                // The list cast is unchecked because of erasure, so element types are not verified
                // at this point.
                return impl.createFileList(args[0] as List<ContentStorageApi.FileListEntry>)
            }
            "readFileHistory" -> {
                return impl.readFileHistory(args[0] as FileAddress)
            }
        }
        // Unknown names fail here the same way as in getSignature.
        error("fleet.api.workspace.document.ContentStorageApi does not have method $methodName")
    }

    /**
     * Any function that takes a method name and argument array works as proxy; the returned stub
     * routes every call through it.
     */
    override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): ContentStorageApi =
        ContentStorageApiClientStub(proxy)

    /**
     * The same fully qualified name appears in both error messages above.
     */
    override val apiFqn: String
        get() = "fleet.api.workspace.document.ContentStorageApi"
}

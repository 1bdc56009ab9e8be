/*
 * Client side of ContentStorageApi. Each method packs its arguments into an array in parameter
 * order, hands the method name and array to invocationHandler, then casts whatever comes back to
 * the declared return type. ContentStorageApiRemoteApiDescriptorImpl.clientStub builds it, and its
 * call reads the same names and positions on the receiving side.
 */
package fleet.api.workspace.document

import fleet.api.DetectedCharset
import fleet.api.FileAddress
import fleet.api.workspace.document.ContentStorageApi.BlobObjectHandle
import fleet.api.workspace.document.ContentStorageApi.CommitObjectHandle
import fleet.api.workspace.document.ContentStorageApi.FileListEntry
import fleet.rpc.core.Blob

import kotlinx.coroutines.flow.Flow

/**
 * The constructor is internal, so outside the module instances come from the descriptor's
 * clientStub rather than direct construction.
 */
public class ContentStorageApiClientStub internal constructor(
    public val invocationHandler: suspend (method: String, args: Array<Any?>) -> kotlin.Any?
) : ContentStorageApi {

    override suspend fun createBlob(
        blob: Blob,
        charset: DetectedCharset?
    ): BlobObjectHandle {
        // A null charset is still placed at index 1, so the array always has two entries and the
        // receiving call can read args[1] as DetectedCharset?.
        val args: Array<Any?> = arrayOf(blob, charset)
        return invocationHandler("createBlob", args) as BlobObjectHandle
    }

    override suspend fun readString(handle: BlobObjectHandle): kotlin.String {
        val args: Array<Any?> = arrayOf(handle)
        return invocationHandler("readString", args) as kotlin.String
    }

    override suspend fun readBlob(handle: BlobObjectHandle): Blob {
        val args: Array<Any?> = arrayOf(handle)
        return invocationHandler("readBlob", args) as Blob
    }

    override suspend fun createFileList(files: List<FileListEntry>): CommitObjectHandle {
        val args: Array<Any?> = arrayOf(files)
        return invocationHandler("createFileList", args) as CommitObjectHandle
    }

    override suspend fun readFileHistory(file: FileAddress): Flow<FileListEntry> {
        val args: Array<Any?> = arrayOf(file)
        // This cast is unchecked at runtime because of generic erasure, so a mismatched element
        // type would surface only when elements are used.
        return invocationHandler("readFileHistory", args) as Flow<FileListEntry>
    }
}

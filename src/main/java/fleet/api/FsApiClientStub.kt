/*
 * Implements FsApi by handing each call to invocationHandler, with the method name as a string and
 * the arguments in declaration order, then casting the handler's return value to the declared
 * type. The name strings must match the interface method names, and the array order must match
 * what the handler expects. A cast to a generic type such as RpcResult<List<FileInfo>, IOError>
 * checks only the outer class at runtime, so a wrong type argument surfaces later, when the value
 * is used. Defaults such as readSymlinks = true are inherited from FsApi, so every array holds
 * every argument.
 */
package fleet.api

import fleet.rpc.core.Blob
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel

/**
 * Each method awaits the handler inside its own call, so it suspends until the handler returns.
 */
class FsApiClientStub(val invocationHandler: suspend (methodName: String, args: Array<Any?>) -> Any?) : FsApi {
    /**
     * Calls without parameters pass an empty array rather than null.
     */
    override suspend fun createTempDir(): ProtocolPath =
    invocationHandler("createTempDir", arrayOf()) as ProtocolPath

    override suspend fun userHome(): ProtocolPath =
    invocationHandler("userHome", arrayOf()) as ProtocolPath

    override suspend fun cachesDir(): ProtocolPath =
    invocationHandler("cachesDir", arrayOf()) as ProtocolPath

    override suspend fun getGreeting(): FsdGreeting =
    invocationHandler("getGreeting", arrayOf()) as FsdGreeting

    override suspend fun listDirectory(
        path: ProtocolPath,
        withAttrs: Boolean,
        readSymlinks: Boolean,
    ): RpcResult<List<FileInfo>, IOError> =
    invocationHandler("listDirectory", arrayOf(path, withAttrs, readSymlinks)) as RpcResult<List<FileInfo>, IOError>

    override suspend fun canonicalize(path: ProtocolPath): RpcResult<ProtocolPath, IOError> =
    invocationHandler("canonicalize", arrayOf(path)) as RpcResult<ProtocolPath, IOError>

    override suspend fun fileAttributes(
        path: ProtocolPath,
        followSymlinks: Boolean,
        withXAttrs: Boolean,
    ): RpcResult<FileAttributes, IOError> =
    invocationHandler("fileAttributes",
        arrayOf(path, followSymlinks,
            withXAttrs)) as RpcResult<FileAttributes, IOError>

    override suspend fun writeFileAttributes(
        path: ProtocolPath,
        followSymlinks: Boolean,
        attributes: NativeFileAttributes,
    ): RpcResult<Unit, IOError> =
    invocationHandler("writeFileAttributes",
        arrayOf(path, followSymlinks, attributes)) as RpcResult<Unit, IOError>

    override suspend fun fileHash(path: ProtocolPath): RpcResult<Blob, IOError> =
    invocationHandler("fileHash", arrayOf(path)) as RpcResult<Blob, IOError>

    override suspend fun setExecutable(path: ProtocolPath, executable: Boolean): RpcResult<Unit, IOError> =
    invocationHandler("setExecutable", arrayOf(path, executable)) as RpcResult<Unit, IOError>

    /**
     * A null byteStream still takes its slot in the array, so the handler always sees two
     * elements; the Deferred comes from the handler as is.
     */
    override suspend fun createFile(
        path: ProtocolPath,
        byteStream: ReceiveChannel<Blob>?,
    ): Deferred<RpcResult<Unit, IOError>> =
    invocationHandler("createFile", arrayOf(path, byteStream)) as Deferred<RpcResult<Unit, IOError>>

    override suspend fun createDirectoryAll(path: ProtocolPath): RpcResult<Unit, IOError> =
    invocationHandler("createDirectoryAll", arrayOf(path)) as RpcResult<Unit, IOError>

    override suspend fun delete(path: ProtocolPath, recursive: Boolean): RpcResult<Unit, IOError> =
    invocationHandler("delete", arrayOf(path, recursive)) as RpcResult<Unit, IOError>

    override suspend fun readSymlink(path: ProtocolPath): RpcResult<ProtocolPath, IOError> =
    invocationHandler("readSymlink", arrayOf(path)) as RpcResult<ProtocolPath, IOError>

    override suspend fun moveFile(
        source: ProtocolPath,
        target: ProtocolPath,
        openMode: OpenMode,
    ): RpcResult<Unit, IOError> =
    invocationHandler("moveFile", arrayOf(source, target, openMode)) as RpcResult<Unit, IOError>

    override suspend fun sameFile(source: ProtocolPath, target: ProtocolPath): RpcResult<Boolean, IOError> =
    invocationHandler("sameFile", arrayOf(source, target)) as RpcResult<Boolean, IOError>

    override suspend fun copyFile(
        source: ProtocolPath,
        target: ProtocolPath,
        openMode: OpenMode,
    ): RpcResult<Unit, IOError> =
    invocationHandler("copyFile", arrayOf(source, target, openMode)) as RpcResult<Unit, IOError>

    override suspend fun copyDirectory(source: ProtocolPath, target: ProtocolPath): RpcResult<Unit, IOError> =
    invocationHandler("copyDirectory",
        arrayOf(source,
            target)) as RpcResult<Unit, IOError>

    /**
     * The caller's channel object is itself an argument, next to the path. The returned RpcResult
     * is separate from the chunks sent through that channel.
     */
    override suspend fun readFile(
        path: ProtocolPath,
        byteStream: SendChannel<RpcResult<Blob, IOError>>,
    ): RpcResult<Unit, IOError> =
    invocationHandler("readFile", arrayOf(path, byteStream)) as RpcResult<Unit, IOError>

    override suspend fun readFileWithAttributes(
        path: ProtocolPath,
        byteStream: SendChannel<RpcResult<Blob, IOError>>,
    ): RpcResult<FileAttributes, IOError> =
    invocationHandler("readFileWithAttributes",
        arrayOf(path,
            byteStream)) as RpcResult<FileAttributes, IOError>

    /**
     * expectedHash keeps its third slot even when null, so the array always has four elements in
     * parameter order.
     */
    override suspend fun writeFile(
        path: ProtocolPath,
        byteStream: ReceiveChannel<Blob>,
        expectedHash: Blob?,
        openMode: OpenMode,
    ): Deferred<RpcResult<Blob, IOError>> =
    invocationHandler("writeFile",
        arrayOf(path, byteStream, expectedHash,
            openMode)) as Deferred<RpcResult<Blob, IOError>>

    override suspend fun detectCharset(path: ProtocolPath): RpcResult<DetectedCharset, IOError> =
    invocationHandler("detectCharset", arrayOf(path)) as RpcResult<DetectedCharset, IOError>
}

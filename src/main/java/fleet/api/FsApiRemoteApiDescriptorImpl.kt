/*
 * Describes the FsApi interface to a name-based RPC layer for both the serving and the calling
 * side. On the serving side, call maps a method name and a positional argument array onto a real
 * FsApi; on the calling side, clientStub passes the layer's proxy function to FsApiClientStub.
 * getSignature gives, for each method name, the parameter names, their RemoteKinds and the
 * serializers used for arguments and results. call and getSignature list the same 22 names in the
 * same order, and argument positions in call follow the parameter order in getSignature, so any
 * FsApi change needs matching edits in both. getSignature, like call, rejects an unknown name with
 * IllegalStateException.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import fleet.rpc.core.Blob
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.serializer

/**
 * It keeps no mutable state, so call, clientStub and getSignature depend only on their arguments,
 * and getSignature builds a new RpcSignature each time rather than caching one. Byte streams
 * travel through channel parameters rather than results. readFile and readFileWithAttributes push
 * chunks out through a SendChannel whose elements are each RpcResult<Blob, IOError>, so any single
 * element can carry an error instead of a chunk. writeFile and createFile pull plain Blob chunks
 * from a ReceiveChannel.
 */
object FsApiRemoteApiDescriptorImpl : RemoteApiDescriptor<FsApi> {
  /**
   * Dispatches on the method name, with positional arguments. args[i] corresponds to the i-th
   * ParameterDescriptor that getSignature lists for the same name. The casts are unchecked, so a
   * wrong type fails with ClassCastException, and a short array fails with
   * ArrayIndexOutOfBoundsException. Channel casts cannot check element types, which are
   * erased at runtime. Only the serializers in getSignature constrain what actually
   * flows through them. An unknown name throws IllegalStateException.
   */
  override suspend fun call(impl: FsApi, methodName: String, args: Array<Any?>): Any? =
    when (methodName) {
      "getGreeting" -> impl.getGreeting()
      "readFileWithAttributes" -> impl.readFileWithAttributes(args[0] as ProtocolPath, args[1] as SendChannel<RpcResult<Blob, IOError>>)
      "listDirectory" -> impl.listDirectory(args[0] as ProtocolPath, args[1] as Boolean, args[2] as Boolean)
      "canonicalize" -> impl.canonicalize(args[0] as ProtocolPath)
      "writeFile" -> impl.writeFile(args[0] as ProtocolPath, args[1] as ReceiveChannel<Blob>, args[2] as Blob?, args[3] as OpenMode)
      "delete" -> impl.delete(args[0] as ProtocolPath, args[1] as Boolean)
      "createDirectoryAll" -> impl.createDirectoryAll(args[0] as ProtocolPath)
      "readFile" -> impl.readFile(args[0] as ProtocolPath, args[1] as SendChannel<RpcResult<Blob, IOError>>)
      "fileHash" -> impl.fileHash(args[0] as ProtocolPath)
      "cachesDir" -> impl.cachesDir()
      "copyFile" -> impl.copyFile(args[0] as ProtocolPath, args[1] as ProtocolPath, args[2] as OpenMode)
      "userHome" -> impl.userHome()
      "moveFile" -> impl.moveFile(args[0] as ProtocolPath, args[1] as ProtocolPath, args[2] as OpenMode)
      "detectCharset" -> impl.detectCharset(args[0] as ProtocolPath)
      "writeFileAttributes" -> impl.writeFileAttributes(args[0] as ProtocolPath, args[1] as Boolean, args[2] as NativeFileAttributes)
      "createTempDir" -> impl.createTempDir()
      "setExecutable" -> impl.setExecutable(args[0] as ProtocolPath, args[1] as Boolean)
      "createFile" -> impl.createFile(args[0] as ProtocolPath, args[1] as ReceiveChannel<Blob>?)
      "fileAttributes" -> impl.fileAttributes(args[0] as ProtocolPath, args[1] as Boolean, args[2] as Boolean)
      "copyDirectory" -> impl.copyDirectory(args[0] as ProtocolPath, args[1] as ProtocolPath)
      "readSymlink" -> impl.readSymlink(args[0] as ProtocolPath)
      "sameFile" -> impl.sameFile(args[0] as ProtocolPath, args[1] as ProtocolPath)
      else -> error("fleet.api.FsApi does not have method $methodName")
    }

  /**
   * Nothing is invoked here; the proxy is only handed to FsApiClientStub. Its parameters mirror
   * those of call, a method name and a positional argument array, so whatever passes through it
   * has to use the names and argument order that call and getSignature expect.
   */
  override fun clientStub(proxy: suspend (methodName: String, args: Array<Any?>) -> Any?): FsApi = FsApiClientStub(proxy)

  /**
   * The getter returns the same constant fully qualified interface name on every read, and the
   * same literal also appears in the error messages of call and getSignature.
   */
  override val apiFqn: String
    get() = "fleet.api.FsApi"

  /**
   * Each RpcSignature is built from the name, the ParameterDescriptors in argument order, and a
   * return kind. Channel parameters wrap a Data kind in RemoteKind.SendChannel or ReceiveChannel,
   * with onNonCriticalCancel true only for createFile. writeFile and createFile return
   * RemoteKind.Deferred without a feedback channel; all others return Data. Every result is an
   * RpcResult with IOError except getGreeting, cachesDir, userHome and createTempDir. Example:
   * call(impl, "listDirectory", arrayOf(p, true, false)) pairs true with withAttrs and false with
   * readSymlinks, and the result is RpcResult<List<FileInfo>, IOError>.
   */
  override fun getSignature(methodName: String): RpcSignature =
    when (methodName) {
      "getGreeting" ->
        RpcSignature(
          "getGreeting", emptyArray(),
          RemoteKind.Data(
            FsdGreeting.serializer()),
        )

      "readFileWithAttributes" ->
        RpcSignature(
          "readFileWithAttributes",
          arrayOf(
            ParameterDescriptor(
              "path",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "byteStream",
              RemoteKind.SendChannel(
                kind =
                RemoteKind.Data(
                  RpcResult.serializer(Blob.serializer(),
                                       IOError.serializer())),
                onNonCriticalCancel = false)),
          ),
          RemoteKind.Data(
            RpcResult.serializer(FileAttributes.serializer(),
                                 IOError.serializer()))
        )

      "listDirectory" ->
        RpcSignature(
          "listDirectory",
          arrayOf(
            ParameterDescriptor(
              "path",
              RemoteKind.Data(
                ProtocolPath.serializer())),
            ParameterDescriptor(
              "withAttrs",
              RemoteKind.Data(serializer<Boolean>())),
            ParameterDescriptor(
              "readSymlinks",
              RemoteKind.Data(serializer<Boolean>())),
          ),
          RemoteKind.Data(
            RpcResult.serializer(ListSerializer(FileInfo.serializer()), IOError.serializer()))
        )

      "canonicalize" ->
        RpcSignature(
          "canonicalize",
          arrayOf(ParameterDescriptor(
            "path",
            RemoteKind.Data(
              ProtocolPath.serializer())),
          ),
          RemoteKind.Data(
            RpcResult.serializer(ProtocolPath.serializer(),
                                 IOError.serializer()))
        )

      "writeFile" ->
        RpcSignature(
          "writeFile",
          arrayOf(
            ParameterDescriptor(
              "path",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "byteStream",
              RemoteKind.ReceiveChannel(
                kind =
                RemoteKind.Data(
                  Blob.serializer()),
                onNonCriticalCancel = false)),
            ParameterDescriptor(
              "expectedHash",
              RemoteKind.Data(
                Blob.serializer().nullable)),
            ParameterDescriptor(
              "openMode",
              RemoteKind.Data(
                OpenMode.serializer()))
          ),
          RemoteKind.Deferred(
            RemoteKind.Data(
              RpcResult.serializer(Blob.serializer(),
                                   IOError.serializer())),
            hasFeedbackChannel = false)
        )

      "delete" ->
        RpcSignature(
          "delete",
          arrayOf(
            ParameterDescriptor(
              "path",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "recursive",
              RemoteKind.Data(serializer<Boolean>())),
          ),
          RemoteKind.Data(
            RpcResult.serializer(serializer<Unit>(),
                                 IOError.serializer()))
        )

      "createDirectoryAll" ->
        RpcSignature(
          "createDirectoryAll",
          arrayOf(
            ParameterDescriptor(
              "path",
              RemoteKind.Data(
                ProtocolPath.serializer()))
          ),
          RemoteKind.Data(
            RpcResult.serializer(serializer<Unit>(),
                                 IOError.serializer()))
        )

      "readFile" ->
        RpcSignature(
          "readFile",
          arrayOf(
            ParameterDescriptor(
              "path",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "byteStream",
              RemoteKind.SendChannel(
                kind =
                RemoteKind.Data(
                  RpcResult.serializer(Blob.serializer(),
                                       IOError.serializer())),
                onNonCriticalCancel = false)),
          ),
          RemoteKind.Data(
            RpcResult.serializer(serializer<Unit>(),
                                 IOError.serializer()))
        )

      "fileHash" ->
        RpcSignature(
          "fileHash",
          arrayOf(ParameterDescriptor(
            "path",
            RemoteKind.Data(
              ProtocolPath.serializer()))
          ),
          RemoteKind.Data(
            RpcResult.serializer(Blob.serializer(),
                                 IOError.serializer()))
        )

      "cachesDir" ->
        RpcSignature(
          "cachesDir", emptyArray(),
          RemoteKind.Data(
            ProtocolPath.serializer().nullable),
        )

      "copyFile" ->
        RpcSignature(
          "copyFile",
          arrayOf(
            ParameterDescriptor(
              "source",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "target",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "openMode",
              RemoteKind.Data(
                OpenMode.serializer()))
          ),
          RemoteKind.Data(
            RpcResult.serializer(serializer<Unit>(),
                                 IOError.serializer()))
        )

      "userHome" ->
        RpcSignature(
          "userHome", emptyArray(),
          RemoteKind.Data(
            ProtocolPath.serializer().nullable)
        )

      "moveFile" ->
        RpcSignature(
          "moveFile",
          arrayOf(
            ParameterDescriptor(
              "source",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "target",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "openMode",
              RemoteKind.Data(
                OpenMode.serializer()))
          ),
          RemoteKind.Data(
            RpcResult.serializer(serializer<Unit>(),
                                 IOError.serializer()))
        )

      "detectCharset" ->
        RpcSignature(
          "detectCharset",
          arrayOf(ParameterDescriptor(
            "path",
            RemoteKind.Data(
              ProtocolPath.serializer()))
          ),
          RemoteKind.Data(
            RpcResult.serializer(DetectedCharset.serializer(),
                                 IOError.serializer()))
        )

      "writeFileAttributes" ->
        RpcSignature(
          "writeFileAttributes",
          arrayOf(
            ParameterDescriptor(
              "path",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "followSymlinks",
              RemoteKind.Data(serializer<Boolean>())),
            ParameterDescriptor(
              "attributes",
              RemoteKind.Data(
                NativeFileAttributes.serializer()))
          ),
          RemoteKind.Data(
            RpcResult.serializer(serializer<Unit>(),
                                 IOError.serializer()))
        )

      "createTempDir" ->
        RpcSignature(
          "createTempDir", emptyArray(),
          RemoteKind.Data(
            ProtocolPath.serializer()),
        )

      "setExecutable" ->
        RpcSignature(
          "setExecutable",
          arrayOf(
            ParameterDescriptor(
              "path",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "executable",
              RemoteKind.Data(serializer<Boolean>())),
          ),
          RemoteKind.Data(
            RpcResult.serializer(serializer<Unit>(),
                                 IOError.serializer()))
        )

      "createFile" ->
        RpcSignature(
          "createFile",
          arrayOf(
            ParameterDescriptor(
              "path",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "byteStream",
              RemoteKind.ReceiveChannel(
                kind =
                RemoteKind.Data(
                  Blob.serializer()),
                onNonCriticalCancel = true)),
          ),
          RemoteKind.Deferred(
            RemoteKind.Data(
              RpcResult.serializer(serializer<Unit>(),
                                   IOError.serializer())),
            hasFeedbackChannel = false)
        )

      "fileAttributes" ->
        RpcSignature(
          "fileAttributes",
          arrayOf(
            ParameterDescriptor(
              "path",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "followSymlinks",
              RemoteKind.Data(serializer<Boolean>())),
            ParameterDescriptor(
              "withXAttrs",
              RemoteKind.Data(serializer<Boolean>())),
          ),
          RemoteKind.Data(
            RpcResult.serializer(FileAttributes.serializer(),
                                 IOError.serializer()))
        )

      "copyDirectory" ->
        RpcSignature(
          "copyDirectory",
          arrayOf(
            ParameterDescriptor(
              "source",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "target",
              RemoteKind.Data(
                ProtocolPath.serializer())
            )
          ),
          RemoteKind.Data(
            RpcResult.serializer(serializer<Unit>(),
                                 IOError.serializer()))
        )

      "readSymlink" ->
        RpcSignature(
          "readSymlink",
          arrayOf(ParameterDescriptor(
            "path",
            RemoteKind.Data(
              ProtocolPath.serializer()))
          ),
          RemoteKind.Data(
            RpcResult.serializer(ProtocolPath.serializer(),
                                 IOError.serializer()))
        )

      "sameFile" ->
        RpcSignature(
          "sameFile",
          arrayOf(
            ParameterDescriptor(
              "source",
              RemoteKind.Data(
                ProtocolPath.serializer())
            ),
            ParameterDescriptor(
              "target",
              RemoteKind.Data(
                ProtocolPath.serializer())
            )
          ),
          RemoteKind.Data(
            RpcResult.serializer(serializer<Boolean>(),
                                 IOError.serializer()))
        )
      else -> error("fleet.api.FsApi does not have method $methodName")
    }
}

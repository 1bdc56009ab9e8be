/*
 * Describes DownloadApi for the RPC layer by method name. getSignature gives each method's
 * parameters and return kind with their kotlinx serializers, call dispatches an incoming call onto
 * a real DownloadApi, and clientStub builds a DownloadApi whose calls go to a proxy. getSignature
 * and call must list the same method names, and args positions must follow the parameter order in
 * getSignature.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlinx.serialization.builtins.serializer

object DownloadApiRemoteApiDescriptorImpl : RemoteApiDescriptor<DownloadApi> {
  /**
   * download returns a Flow of DownloadResult items while fetchCacheInfo returns a single
   * DownloadCacheInfo; any other name throws IllegalStateException through error.
   */
  override fun getSignature(methodName: String): RpcSignature = when (methodName) {
    "download" -> RpcSignature(name = "download",
                               parameters = arrayOf(
                                 ParameterDescriptor(name = "url",
                                                     kind = RemoteKind.Data(kotlin.String.serializer())),
                                 ParameterDescriptor(name = "checksum",
                                                     kind = RemoteKind.Data(Checksum.serializer())),
                                 ParameterDescriptor(name = "forceDownload",
                                                     kind = RemoteKind.Data(kotlin.Boolean.serializer())),
                               ),
                               returnKind = RemoteKind.Flow(RemoteKind.Data(DownloadResult.serializer()),
                                                                 false))
    "fetchCacheInfo" -> RpcSignature(name = "fetchCacheInfo",
                                     parameters = arrayOf(
                                       ParameterDescriptor(name = "url",
                                                           kind = RemoteKind.Data(kotlin.String.serializer())),
                                     ),
                                     returnKind = RemoteKind.Data(DownloadCacheInfo.serializer()))
    else -> error("fleet.api.DownloadApi does not have method $methodName")
  }

  /**
   * Arguments are read by position, so for download args[0], args[1] and args[2] must be url,
   * checksum and forceDownload as declared in getSignature; a value of the wrong type fails its
   * cast with ClassCastException.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun call(impl: DownloadApi, methodName: String, args: Array<Any?>): Any? = when (methodName) {
    "download" -> impl.download(url = args[0] as kotlin.String,
                                checksum = args[1] as Checksum,
                                forceDownload = args[2] as kotlin.Boolean)
    "fetchCacheInfo" -> impl.fetchCacheInfo(url = args[0] as kotlin.String)
    else -> error("fleet.api.DownloadApi does not have method $methodName")
  }

  /**
   * Same qualified name as in the error messages of getSignature and call.
   */
  override val apiFqn: String
    get() = "fleet.api.DownloadApi"

  /**
   * The proxy receives the method name and arguments for each stub call.
   */
  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): DownloadApi =
    DownloadApiClientStub { name, args, continuation -> suspend { proxy(name, args) }.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>) }
}

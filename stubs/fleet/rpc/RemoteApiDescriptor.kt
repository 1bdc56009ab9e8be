// Stand-in for outside code (fleet.rpc), written for this repository from its callers only.
package fleet.rpc

/**
 * Binds an API to the RPC layer: [call] dispatches a method name and its arguments to an implementation,
 * [getSignature] gives each method's wire form and [clientStub] turns calls into a method name and arguments.
 */
interface RemoteApiDescriptor<T : RemoteApi<*>> {
  val apiFqn: String

  fun getSignature(methodName: String): RpcSignature

  suspend fun call(impl: T, methodName: String, args: Array<Any?>): Any?

  fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): T
}

/** Finds the descriptor object that stands beside [T] under the name `<T>RemoteApiDescriptorImpl`. */
inline fun <reified T : RemoteApi<*>> remoteApiDescriptor(): RemoteApiDescriptor<T> {
  @Suppress("UNCHECKED_CAST")
  return Class.forName(T::class.java.name + "RemoteApiDescriptorImpl").getField("INSTANCE").get(null) as RemoteApiDescriptor<T>
}

package fleet.api.topology

import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.remoteApiDescriptor
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/**
 * Names an API in the topology: its descriptor, and the serializer of the meta data M a service of
 * it publishes (A : RemoteApi<M>).
 */
interface ApiKey<A : RemoteApi<*>> {
  val descriptor: RemoteApiDescriptor<A>
  /**
   * Star-typed because ApiKey has no M; ServicesMapFlow casts it back to KSerializer<M>.
   */
  val metaSerializer: KSerializer<*>

  companion object {
    // The bound A : RemoteApi<M> ties the serializer to the API's meta type, which the star-typed
    // field alone cannot.
    fun <A : RemoteApi<M>, M> build(descriptor: RemoteApiDescriptor<A>, serializer: KSerializer<M>): ApiKey<A> =
      object : ApiKey<A> {
        override val descriptor: RemoteApiDescriptor<A> = descriptor
        override val metaSerializer: KSerializer<*> = serializer
      }
  }
}

/**
 * The key of A, by default with A's descriptor object and the serializer of its meta type M.
 */
inline fun <reified A : RemoteApi<M>, reified M> ApiKey(
  default: RemoteApiDescriptor<A> = remoteApiDescriptor(),
  serializer: KSerializer<M> = serializer(),
): ApiKey<A> = ApiKey.build(default, serializer)

// Stand-in for outside code (fleet.rpc.core), written for this repository from its callers only.
package fleet.rpc.core

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * Passes a live object (a deferred, a flow, a channel) within this process: encoding parks it under a fresh
 * handle, which is the text that travels, and decoding takes it back out. Each handle is read once.
 */
open class ReferenceSerializer<T : Any>(serialName: String) : KSerializer<T> {
  override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor(serialName, PrimitiveKind.STRING)

  override fun serialize(encoder: Encoder, value: T) {
    val handle = UUID.randomUUID().toString()
    references[handle] = value
    encoder.encodeString(handle)
  }

  @Suppress("UNCHECKED_CAST")
  override fun deserialize(decoder: Decoder): T {
    val handle = decoder.decodeString()
    return requireNotNull(references.remove(handle)) { "no live object under handle $handle" } as T
  }

  private companion object {
    val references = ConcurrentHashMap<String, Any>()
  }
}

@Suppress("UNUSED_PARAMETER")
class DeferredSerializer<T>(elementSerializer: KSerializer<T>) : ReferenceSerializer<Deferred<T>>("fleet.rpc.core.Deferred")

/** A flow that can travel inside a serialized value. */
@Serializable(with = RpcFlowSerializer::class)
class RpcFlow<T>(val flow: Flow<T>) : Flow<T> by flow

@Suppress("UNUSED_PARAMETER")
class RpcFlowSerializer<T>(elementSerializer: KSerializer<T>) : ReferenceSerializer<RpcFlow<T>>("fleet.rpc.core.RpcFlow")

package fleet.api

import fleet.rpc.core.ReferenceSerializer
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * One end of a two-way connection: [input] receives what the other end sends, and what is sent
 * into [output] arrives at the other end. It carries live channels, so it travels by reference.
 */
@Serializable(with = SocketSerializer::class)
class Socket<T>(val input: ReceiveChannel<T>, val output: SendChannel<T>)

/**
 * Passes a [Socket] by reference; the element serializer is taken so that `Socket.serializer(x)`
 * resolves, and the channels keep their elements as they are.
 */
@Suppress("UNUSED_PARAMETER")
class SocketSerializer<T>(elementSerializer: KSerializer<T>) : ReferenceSerializer<Socket<T>>("fleet.api.Socket")

// Stand-in for outside code (fleet.rpc), written for this repository from its callers only.
package fleet.rpc

import kotlinx.serialization.KSerializer

/** The wire form of one method: its parameters in call order and what it returns. */
class RpcSignature(val name: String, val parameters: Array<ParameterDescriptor>, val returnKind: RemoteKind)

class ParameterDescriptor(val name: String, val kind: RemoteKind)

/** How a value crosses the wire: as serialized data, or as a stream whose elements are of [kind]. */
sealed class RemoteKind {
  class Data<T>(val elementSerializer: KSerializer<T>) : RemoteKind()
  class Flow(val kind: RemoteKind, val shared: Boolean) : RemoteKind()
  class SendChannel(val kind: RemoteKind, val onNonCriticalCancel: Boolean) : RemoteKind()
  class ReceiveChannel(val kind: RemoteKind, val onNonCriticalCancel: Boolean) : RemoteKind()
  class Deferred(val kind: RemoteKind, val hasFeedbackChannel: Boolean) : RemoteKind()
}

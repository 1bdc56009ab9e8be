package fleet.api

import fleet.rpc.RemoteApi
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * The in-process loop of the tests: a client stub of [impl] whose calls go through the descriptor's call(), with every
 * data argument and answer encoded to JSON and back through the serializers that getSignature gives. Channels, flows
 * and deferreds pass as they are.
 */
fun <T : RemoteApi<*>> RemoteApiDescriptor<T>.bind(impl: T): T = clientStub { methodName, args ->
  val signature = getSignature(methodName)
  // Argument i is encoded by parameter i of the signature, so the order of args must match the
  // declaration.
  val passed = Array(args.size) { i -> overTheWire(signature.parameters[i].kind, args[i]) }
  // The answer goes through JSON too, so nulls and failures must survive encoding.
  overTheWire(signature.returnKind, call(impl, methodName, passed))
}

@Suppress("UNCHECKED_CAST")
fun overTheWire(kind: RemoteKind, value: Any?): Any? =
  if (kind is RemoteKind.Data<*>) {
    val serializer = kind.elementSerializer as KSerializer<Any?>
    // Only data kinds are round-tripped, with the default Json configuration.
    Json.decodeFromString(serializer, Json.encodeToString(serializer, value))
  }
  else value

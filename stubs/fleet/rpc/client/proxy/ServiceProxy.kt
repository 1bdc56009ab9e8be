// Stand-in for outside code (fleet.rpc.client.proxy), written for this repository from its callers only.
package fleet.rpc.client.proxy

import fleet.rpc.core.InstanceId

/** Carries a call of one service instance, by method name and arguments, to wherever that instance runs. */
fun interface ServiceProxy {
  suspend fun call(instanceId: InstanceId, methodName: String, args: Array<Any?>): Any?
}

// Stand-in for outside code (fleet.rpc), written for this repository from its callers only.
package fleet.rpc

/** Marks an interface whose calls travel through a [RemoteApiDescriptor]. */
@Target(AnnotationTarget.CLASS)
annotation class Rpc

/** An API that a client reaches through a proxy; [M] is the type of the meta data a service of it publishes. */
interface RemoteApi<M>

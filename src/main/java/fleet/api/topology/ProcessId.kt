package fleet.api.topology

import fleet.util.UID

/**
 * Names a process. Serialized through ProcessIdSerializer, so the wire form is the bare UID.
 */
data class ProcessId(val uid: UID)

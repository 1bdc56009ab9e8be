package fleet.api

import fleet.util.UID

/**
 * Names a host. Serialized through HostIdSerializer, so the wire form is the bare UID.
 */
data class HostId(val uid: UID)

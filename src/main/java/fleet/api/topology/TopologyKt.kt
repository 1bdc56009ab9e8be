/*
 * Shared identifiers: a route UID parsed from a fixed string and two reserved instance ids for
 * topology services.
 */
@file:JvmName("TopologyKt")

package fleet.api.topology

import fleet.rpc.core.InstanceId
import fleet.util.UID

val WORKSPACE_ROUTE: UID = UID.fromString("WORKSPACE")

val TOPOLOGY_SERVICE_ID: InstanceId = InstanceId("fleet.reserved.TopologyApi")

val TOPOLOGY_ENDPOINT_SERVICE_ID: InstanceId = InstanceId("fleet.reserved.TopologyEndpointApi")

package fleet.api.topology

import kotlinx.serialization.Serializable

/**
 * What an endpoint tells about one of its providers.
 */
@Serializable
data class ProviderDescription(val provider: Provider)

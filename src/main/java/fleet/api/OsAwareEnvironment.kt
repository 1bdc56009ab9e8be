/*
 * Serializable pairing of an Os with a string-to-string environment map.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class OsAwareEnvironment(val os: Os, val environment: Map<String, String>)

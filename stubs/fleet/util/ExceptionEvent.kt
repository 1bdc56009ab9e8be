// Stand-in for outside code (fleet.util), written for this repository from its callers only.
package fleet.util

import kotlinx.serialization.Serializable

/** An exception that a backend reports, as text. */
@Serializable
data class ExceptionEvent(val message: String?, val stackTrace: String)

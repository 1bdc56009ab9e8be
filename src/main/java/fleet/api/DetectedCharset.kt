/*
 * Serializable sealed result of charset detection: a named charset, binary content, or unknown
 * content carrying a fallback charset name.
 */
package fleet.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class DetectedCharset {
  @Serializable
  @SerialName("Charset")
  data class Charset(val name:kotlin.String): DetectedCharset()
  
  @Serializable
  @SerialName("Binary")
  data object Binary: DetectedCharset()
  
  @Serializable
  @SerialName("Unknown")
  data class Unknown(val fallbackCharset:kotlin.String): DetectedCharset()
  
  companion object {
    /**
     * Holds the standard UTF-8 charset name.
     */
    val DEFAULT:Charset = Charset(Charsets.UTF_8.name())
  }
}

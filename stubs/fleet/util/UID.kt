// Stand-in for outside code (fleet.util), written for this repository from its callers only.
package fleet.util

import kotlinx.serialization.Serializable

/** A unique id; travels as its bare text, so it can key a map. */
@Serializable
@JvmInline
value class UID(private val id: String) {
  override fun toString(): String = id

  companion object {
    fun fromString(id: String): UID = UID(id)
  }
}

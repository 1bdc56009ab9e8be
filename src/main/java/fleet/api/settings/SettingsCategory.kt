/*
 * Defines serializable settings categories identified by id; a subcategory's parent must be
 * top-level, so categories nest at most two levels deep.
 */
package fleet.api.settings

import kotlinx.serialization.Serializable

@Serializable
sealed class SettingsCategory {
  abstract val id: String

  @Serializable
  data class TopLevel(override val id: String) : SettingsCategory()

  @Serializable
  data class Subcategory(override val id: String, val parentCategory: TopLevel) : SettingsCategory()
}

/*
 * Provides shared settings category values: two top-level categories and one subcategory placed
 * under the tools category.
 */
package fleet.api.settings

import fleet.api.settings.SettingsCategory.Subcategory
import fleet.api.settings.SettingsCategory.TopLevel

object SettingsCategories {
    val toolchains = TopLevel("toolchains")
    val tools = TopLevel("tools")
    val toolsOnReformat = Subcategory("reformat", tools)
}

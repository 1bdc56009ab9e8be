/*
 * Serializable wrapper holding a language name as a single string.
 */
package fleet.api.workspace.document

import kotlinx.serialization.Serializable

@Serializable
data class LanguageId(val name: String)

package fleet.api

import kotlinx.serialization.Serializable

/**
 * Travels as the opts argument of replace. The matches are given, so only the flags that say how
 * the query reads are here, not the scope of TextReplaceAllOpts.
 */
@Serializable
data class TextReplaceOpts(val regex: Boolean,
                           val words: Boolean,
                           val caseSensitive: Boolean)

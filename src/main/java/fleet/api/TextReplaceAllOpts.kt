/*
 * Holds the options for a project-wide replace-all request in serializable form, so they can
 * travel as an RPC argument.
 */
package fleet.api

import kotlinx.serialization.Serializable

@Serializable
data class TextReplaceAllOpts(val regex: Boolean,
                              val words: Boolean,
                              val caseSensitive: Boolean,
                              val inDirectory: ProtocolPath?,
                              val masks: List<String>,
                              val excluded: List<ProtocolPath>)

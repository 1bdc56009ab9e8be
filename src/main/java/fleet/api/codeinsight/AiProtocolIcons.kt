/*
 * Exposes a single protocol icon identifier built from a plain string.
 */
package fleet.api.codeinsight

object AiProtocolIcons {

  val Assistant: ProtocolIcon.Id = ProtocolIcon.Id("Assistant")
}

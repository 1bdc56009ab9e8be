/*
 * Singleton holding a plugin's ProtocolIcon.Id constant, built from a fixed string.
 */
package fleet.api.codeinsight

object PluginProtocolIcons {

  val Dotnet: ProtocolIcon.Id = ProtocolIcon.Id("Plugin.Dotnet")
}

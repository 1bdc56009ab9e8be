/*
 * Groups protocol icon identifiers for file and project kinds; their strings use two prefixes,
 * FileType and Plugin.
 */
package fleet.api.codeinsight

object FileTypesProtocolIcons {

  val TextFile: ProtocolIcon.Id = ProtocolIcon.Id("FileType.txt")

  val Django: ProtocolIcon.Id = ProtocolIcon.Id("FileType.Django")

  val CSharp: ProtocolIcon.Id = ProtocolIcon.Id("Plugin.CSharp")

  val Nuget: ProtocolIcon.Id = ProtocolIcon.Id("Plugin.Nuget")

  val DotnetProject: ProtocolIcon.Id = ProtocolIcon.Id("Plugin.DotnetProject")
}

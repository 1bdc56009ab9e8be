/*
 * Groups protocol icon identifiers for build tools; each identifier string puts the prefix Build
 * before the tool name, for example Build.Maven.
 */
package fleet.api.codeinsight

object BuildToolsProtocolIcons {

  val Maven: ProtocolIcon.Id = ProtocolIcon.Id("Build.Maven")

  val Gradle: ProtocolIcon.Id = ProtocolIcon.Id("Build.Gradle")

  val Npm: ProtocolIcon.Id = ProtocolIcon.Id("Build.Npm")

  val NodeJs: ProtocolIcon.Id = ProtocolIcon.Id("Build.NodeJs")

  val Sbt: ProtocolIcon.Id = ProtocolIcon.Id("Build.Sbt")

  val Amper: ProtocolIcon.Id = ProtocolIcon.Id("Build.Amper")
}

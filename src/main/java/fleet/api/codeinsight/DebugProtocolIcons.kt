/*
 * Groups protocol icon identifiers for debugger items such as arrays, primitives, variables,
 * watches and thread breakpoints, each prefixed with Debug.
 */
package fleet.api.codeinsight

object DebugProtocolIcons {

  val Array: ProtocolIcon.Id = ProtocolIcon.Id("Debug.Array")

  val Primitive: ProtocolIcon.Id = ProtocolIcon.Id("Debug.Primitive")

  val Variable: ProtocolIcon.Id = ProtocolIcon.Id("Debug.Variable")

  val Watch: ProtocolIcon.Id = ProtocolIcon.Id("Debug.Watch")

  val ThreadBreakpoint: ProtocolIcon.Id = ProtocolIcon.Id("Debug.ThreadBreakpoint")
}

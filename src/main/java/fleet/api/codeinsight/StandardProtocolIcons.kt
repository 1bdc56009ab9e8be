/*
 * Defines a fixed catalogue of icon identifiers as constants, each a ProtocolIcon.Id built from a
 * string literal, so callers pick an identifier by name instead of typing the string. General
 * identifiers sit directly on the outer object, and Swift-specific ones are grouped in a nested
 * object. Each string is spelled exactly like its property name, with "Swift" prepended inside the
 * nested group. No state changes after initialization, and no call order is needed beyond reading
 * a property.
 */
package fleet.api.codeinsight

/**
 * As a Kotlin object, its properties are created once, on first access, and then shared by every
 * caller.
 */
object StandardProtocolIcons {
  /**
   * This nested object is initialized separately from the outer one, and its strings all carry a
   * "Swift" prefix. So Swift.Enum holds "SwiftEnum" while the outer Enum holds "Enum", and the two
   * same-named properties are distinct identifiers.
   */
  object Swift {
    val Struct: ProtocolIcon.Id = ProtocolIcon.Id("SwiftStruct")
    val Enum: ProtocolIcon.Id = ProtocolIcon.Id("SwiftEnum")
    val Actor: ProtocolIcon.Id = ProtocolIcon.Id("SwiftActor")
    val Class: ProtocolIcon.Id = ProtocolIcon.Id("SwiftClass")
    val Method: ProtocolIcon.Id = ProtocolIcon.Id("SwiftMethod")
    val Func: ProtocolIcon.Id = ProtocolIcon.Id("SwiftFunc")
    val Property: ProtocolIcon.Id = ProtocolIcon.Id("SwiftProperty")
    val Global: ProtocolIcon.Id = ProtocolIcon.Id("SwiftGlobal")
    val Let: ProtocolIcon.Id = ProtocolIcon.Id("SwiftLet")
    val Subscript: ProtocolIcon.Id = ProtocolIcon.Id("SwiftSubscript")
    val Typealias: ProtocolIcon.Id = ProtocolIcon.Id("SwiftTypealias")
    val Extension: ProtocolIcon.Id = ProtocolIcon.Id("SwiftExtension")
    val Init: ProtocolIcon.Id = ProtocolIcon.Id("SwiftInit")
    val Deinit: ProtocolIcon.Id = ProtocolIcon.Id("SwiftDeinit")
    val Protocol: ProtocolIcon.Id = ProtocolIcon.Id("SwiftProtocol")
    val Macro: ProtocolIcon.Id = ProtocolIcon.Id("SwiftMacro")
    val Operator: ProtocolIcon.Id = ProtocolIcon.Id("SwiftOperator")
    val PrecedenceGroup: ProtocolIcon.Id = ProtocolIcon.Id("SwiftPrecedenceGroup")
  }

  /**
   * The outer identifiers use the bare property name as the string, for example FieldPK maps to
   * "FieldPK".
   */
  val FieldPK: ProtocolIcon.Id = ProtocolIcon.Id("FieldPK")
  val AnonymousClass: ProtocolIcon.Id = ProtocolIcon.Id("AnonymousClass")
  val Directory: ProtocolIcon.Id = ProtocolIcon.Id("Directory")
  val Target: ProtocolIcon.Id = ProtocolIcon.Id("Target")
  val ClassInitializer: ProtocolIcon.Id = ProtocolIcon.Id("ClassInitializer")
  val JavaModule: ProtocolIcon.Id = ProtocolIcon.Id("JavaModule")
  val Field: ProtocolIcon.Id = ProtocolIcon.Id("Field")
  val Method: ProtocolIcon.Id = ProtocolIcon.Id("Method")
  val Function: ProtocolIcon.Id = ProtocolIcon.Id("Function")
  val WarningIntroduction: ProtocolIcon.Id = ProtocolIcon.Id("WarningIntroduction")
  val ErrorIntroduction: ProtocolIcon.Id = ProtocolIcon.Id("ErrorIntroduction")
  val Interface: ProtocolIcon.Id = ProtocolIcon.Id("Interface")
  val Plugin: ProtocolIcon.Id = ProtocolIcon.Id("Plugin")
  /**
   * The Property* group combines the read, write or read-write variant with an optional "Static"
   * suffix, each with its own string.
   */
  val PropertyWriteStatic: ProtocolIcon.Id = ProtocolIcon.Id("PropertyWriteStatic")
  val Enum: ProtocolIcon.Id = ProtocolIcon.Id("Enum")
  val AbstractClass: ProtocolIcon.Id = ProtocolIcon.Id("AbstractClass")
  val Type: ProtocolIcon.Id = ProtocolIcon.Id("Type")
  val Include: ProtocolIcon.Id = ProtocolIcon.Id("Include")
  val Variable: ProtocolIcon.Id = ProtocolIcon.Id("Variable")
  val PropertyWrite: ProtocolIcon.Id = ProtocolIcon.Id("PropertyWrite")
  val ExceptionClass: ProtocolIcon.Id = ProtocolIcon.Id("ExceptionClass")
  val Class: ProtocolIcon.Id = ProtocolIcon.Id("Class")
  val Record: ProtocolIcon.Id = ProtocolIcon.Id("Record")
  val Static: ProtocolIcon.Id = ProtocolIcon.Id("Static")
  val Constant: ProtocolIcon.Id = ProtocolIcon.Id("Constant")
  val Parameter: ProtocolIcon.Id = ProtocolIcon.Id("Parameter")
  val Alias: ProtocolIcon.Id = ProtocolIcon.Id("Alias")
  val PropertyReadWrite: ProtocolIcon.Id = ProtocolIcon.Id("PropertyReadWrite")
  val J2eeParameter: ProtocolIcon.Id = ProtocolIcon.Id("J2eeParameter")
  val AbstractException: ProtocolIcon.Id = ProtocolIcon.Id("AbstractException")
  val PropertyReadWriteStatic: ProtocolIcon.Id = ProtocolIcon.Id("PropertyReadWriteStatic")
  val NewParameter: ProtocolIcon.Id = ProtocolIcon.Id("NewParameter")
  val MethodReference: ProtocolIcon.Id = ProtocolIcon.Id("MethodReference")
  /**
   * The lowercase "t" appears in both the property name and the string, so any lookup by name must
   * match that exact spelling.
   */
  val Annotationtype: ProtocolIcon.Id = ProtocolIcon.Id("Annotationtype")
  val PropertyReadStatic: ProtocolIcon.Id = ProtocolIcon.Id("PropertyReadStatic")
  val PropertyRead: ProtocolIcon.Id = ProtocolIcon.Id("PropertyRead")
  val Property: ProtocolIcon.Id = ProtocolIcon.Id("Property")
  val TestIgnored: ProtocolIcon.Id = ProtocolIcon.Id("TestIgnored")
  /**
   * Test and TestIgnored are separate strings, so one is not derived from the other.
   */
  val Test: ProtocolIcon.Id = ProtocolIcon.Id("Test")
  val AbstractMethod: ProtocolIcon.Id = ProtocolIcon.Id("AbstractMethod")
  val MultipleTypeDefinitions: ProtocolIcon.Id = ProtocolIcon.Id("MultipleTypeDefinitions")
  val Tag: ProtocolIcon.Id = ProtocolIcon.Id("Tag")
}

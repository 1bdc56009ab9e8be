/*
 * Client-side ProjectReportApi that sends each call to a handler as a method name plus an argument
 * array.
 */
package fleet.api

internal class ProjectReportApiClientStub(
  val invocationHandler: suspend (String, Array<Any?>) -> Any?,
) : ProjectReportApi {

  override suspend fun collectReport(projectRoot: ProtocolPath, fileTypes: List<ReportFileType>): ProjectReport {
    // Throws ClassCastException if the handler returns anything other than a ProjectReport.
    return invocationHandler("collectReport", arrayOf(projectRoot, fileTypes)) as ProjectReport
  }

}

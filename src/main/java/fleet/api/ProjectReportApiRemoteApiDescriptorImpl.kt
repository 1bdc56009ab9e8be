/*
 * Describes ProjectReportApi to the RPC layer. getSignature supplies the serializers for a
 * method's parameters and result. call sends an incoming method name and arguments to a real
 * implementation. clientStub wraps a proxy function in ProjectReportApiClientStub, so both sides
 * use the same method name.
 */
package fleet.api

import fleet.rpc.ParameterDescriptor
import fleet.rpc.RemoteApiDescriptor
import fleet.rpc.RemoteKind
import fleet.rpc.RpcSignature
import kotlinx.serialization.builtins.ListSerializer

internal object ProjectReportApiRemoteApiDescriptorImpl : RemoteApiDescriptor<ProjectReportApi> {
  override val apiFqn: String = "fleet.api.ProjectReportApi"

  /**
   * Only collectReport is known; any other name throws IllegalStateException through error.
   */
  override fun getSignature(methodName: String): RpcSignature {
    return when (methodName) {
      "collectReport" -> RpcSignature(
        "collectReport",
        arrayOf(
          ParameterDescriptor("projectRoot", RemoteKind.Data(ProtocolPath.serializer())),
          ParameterDescriptor("fileTypes", RemoteKind.Data(ListSerializer(ReportFileType.serializer()))),
        ),
        RemoteKind.Data(ProjectReport.serializer())
      )
      else -> error("$apiFqn does not have method $methodName")
    }
  }

  /**
   * Arguments are cast by position, in the same order that getSignature lists them; a mismatched
   * type throws ClassCastException.
   */
  override suspend fun call(impl: ProjectReportApi, methodName: String, args: Array<Any?>): Any? {
    return when (methodName) {
      "collectReport" -> impl.collectReport(
        args[0] as ProtocolPath,
        args[1] as List<ReportFileType>,
      )
      else -> error("$apiFqn does not have method $methodName")
    }
  }

  override fun clientStub(proxy: suspend (String, Array<Any?>) -> Any?): ProjectReportApi {
    return ProjectReportApiClientStub(proxy)
  }
}

/*
 * RPC interface that returns a document's editor config, looked up by UID, as text.
 */
package fleet.api

import fleet.api.codeinsight.CodeInsightApi
import fleet.rpc.Rpc
import fleet.util.UID

@Rpc
interface EditorConfigApi : CodeInsightApi {
  suspend fun loadEditorConfigForDocument(documentId: UID): String
}

/*
 * Implements EditorConfigApi by handing each method name and its arguments to a supplied handler.
 */
package fleet.api

import fleet.util.UID

class EditorConfigApiClientStub(val invocationHandler: suspend (methodName: String, args: Array<Any?>) -> Any?) : EditorConfigApi  {
      
    /**
     * The cast throws if the handler returns null or a non-String.
     */
    override suspend fun loadEditorConfigForDocument(documentId: UID) = invocationHandler("loadEditorConfigForDocument", arrayOf(
        documentId)) as String
      
}

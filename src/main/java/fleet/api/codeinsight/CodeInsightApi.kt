/*
 * Declares an RPC remote interface with no methods and a Unit type argument.
 */
package fleet.api.codeinsight

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc

@Rpc
interface CodeInsightApi : RemoteApi<Unit>

/*
 * Declares a remote API for watching auto-import notifications, scheduling an import and hiding
 * the notification.
 */
package fleet.api

import fleet.rpc.RemoteApi
import fleet.rpc.Rpc
import kotlin.Unit
import kotlinx.coroutines.flow.Flow

@Rpc
interface AutoImportApi: RemoteApi<Unit> {
  suspend fun subscribeForImportNotifications(): Flow<AutoImportNotification?>

  suspend fun scheduleImport()

  suspend fun hideNotification()
}

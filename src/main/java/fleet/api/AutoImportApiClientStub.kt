/*
 * Implements AutoImportApi on the client side by passing each call's method name, an empty
 * argument array and the caller's continuation to a handler, whose result comes back either
 * directly or after suspension.
 */
package fleet.api

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.Flow

/**
 * Client stub of [AutoImportApi] that forwards every call to the invocation handler.
 */
class AutoImportApiClientStub(val invocationHandler: (String, Array<out Any?>, Continuation<Any?>) -> Any?) : AutoImportApi {
/**
 * The flow can emit null notifications, and the handler's result is cast to that flow type.
 */
override suspend fun subscribeForImportNotifications(): Flow<AutoImportNotification?> = suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> invocationHandler("subscribeForImportNotifications", arrayOf(), continuation) } as Flow<AutoImportNotification?>
/**
 * The handler's result is cast to Unit, so any other value throws ClassCastException.
 */
override suspend fun scheduleImport(): Unit = suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> invocationHandler("scheduleImport", arrayOf(), continuation) } as Unit
override suspend fun hideNotification(): Unit = suspendCoroutineUninterceptedOrReturn<Any?> { continuation -> invocationHandler("hideNotification", arrayOf(), continuation) } as Unit
}

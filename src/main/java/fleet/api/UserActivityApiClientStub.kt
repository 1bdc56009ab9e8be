/*
 * Client-side UserActivityApi that forwards each call to the handler as a method name plus
 * argument array.
 */
package fleet.api

public class UserActivityApiClientStub(
    public val invocationHandler: suspend (String, Array<kotlin.Any?>) -> kotlin.Any?
) : UserActivityApi {
    public override suspend fun reportUserActivity(userId: UserId): Unit =
            invocationHandler("reportUserActivity", arrayOf<kotlin.Any?>(userId)) as Unit
}

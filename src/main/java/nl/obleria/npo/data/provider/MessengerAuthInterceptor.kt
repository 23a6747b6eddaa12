/*
 * OkHttp interceptor that adds the login state's value to each request as a Bearer Authorization
 * header. When that value is null, it runs the messenger logout use case and sends the request
 * unchanged.
 */
package nl.obleria.npo.data.provider

import account.facade.NpoIdLoginStateProvider
import messenger.LogoutMessengerUseCase
import kotlinx.coroutines.runBlocking
import nl.obleria.npo.domain.util.await
import okhttp3.Interceptor
import okhttp3.Response

class MessengerAuthInterceptor(
    private val getNpoIdAccessToken: NpoIdLoginStateProvider,
    private val logoutMessengerUseCase: LogoutMessengerUseCase
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        // runBlocking bridges the synchronous intercept call to the suspending await, blocking
        // OkHttp's calling thread until the login state arrives.
        val npoIdToken = runBlocking {
            val resource = getNpoIdAccessToken.getLoginState().await()
            val token = resource.value
            if (token == null) {
                logoutMessengerUseCase()
            }
            token
        }
        if (npoIdToken == null) {
            return chain.proceed(chain.request())
        }

        // Add the Authorization header
        val newRequest = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer $npoIdToken")
            .build()

        return chain.proceed(newRequest)
    }
}

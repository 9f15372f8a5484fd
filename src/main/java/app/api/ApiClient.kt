package app.api

import android.app.Application
import android.content.Context
import android.content.Intent
import app.core.ErrorReporter
import app.core2.Analytics
import app.core2.AppLogger
import app.core2.GsonHolder
import app.core2.PreferenceStore
import ab.b0_2
import ab.x_2
import ab.y_2
import ab.g0_2
import com.valsalia.apps.mydoro.api.models.RefreshTokenPhone
import java.util.concurrent.TimeUnit
import lb.a_2
import pb.t_2

object ApiClient {
    private fun log(message: String) = ErrorReporter.log(message, "Api")

    fun init(application: Application) {
        val logging = a_2 { message -> log(message) }.apply {
            e(a_2.a_3.BASIC)
        }
        client =
            b0_2.b_2()
                .a(AuthInterceptor(application))
                .d(30, TimeUnit.SECONDS)
                .a(logging)
                .b()
    }

    lateinit var client: b0_2

    /**
     * Built on first use, so init must have set client before service is first read, or the
     * lateinit property throws.
     */
    val service by lazy {
        t_2.b_2()
            .b(rb.a_2.f(GsonHolder.gson))
            .a(qb.g_2.d(x9.a_2.c()))
            .d("https://api.service.example/V1/")
            .g(client)
            .e()
            .b(ApiService::class.java)
    }

    private class AuthInterceptor(private val context: Context) : y_2 {
        private val tokenStore = PreferenceStore.getInstance(context)

        override fun a(chain: y_2.a_2): g0_2 {
            val request = chain.b()
            val url = request.j()

            val authenticatedRequest =
                if (requiresAuth(url))
                    // The header value comes from tokenStore each time, so a refreshed token is
                    // used by the next request.
                    chain.c(
                        request
                            .h()
                            .c("Authorization", bearerHeader(tokenStore.getAccessToken()))
                            .a(),
                    )
                else
                    chain.c(request)

            val originalRequestAuthHeader = authenticatedRequest.L().c("Authorization")

            // Retries only when the first response is 500 or 401 and that response's request
            // carried an Authorization header, so calls sent without auth never trigger a refresh.
            if ((authenticatedRequest.d() == 500 || authenticatedRequest.d() == 401) && originalRequestAuthHeader != null)
                // Locking on the interceptor makes concurrent failing requests wait here, so only
                // one of them calls refreshSession and the rest reuse its result.
                synchronized(this) {
                    if (tokenStore.isSignedIn()) {
                        val authHeader = bearerHeader(tokenStore.getAccessToken())
                        // If the stored token no longer matches the header that failed, another
                        // thread refreshed while this one waited, so the request is replayed with
                        // the new token and no second refresh is made.
                        if (originalRequestAuthHeader != authHeader) {
                            // Token was already updated by another thread
                            val repeatedRequest =
                                request
                                    .h()
                                    .c("Authorization", authHeader)
                                    .a()
                            return chain.c(repeatedRequest)
                        } else {
                            // Only the first failing request should start a refresh
                            val result = service
                                .refreshSession(RefreshTokenPhone(tokenStore.getPhone(), tokenStore.getRefreshToken()))
                                .a()
                            if (result.b() == 200) {
                                // Assumes a 200 response always has a body; a null body would
                                // throw here.
                                val (accessToken, refreshToken) = result.a()!!
                                // The access and refresh tokens are stored before the retry, so
                                // requests that queue on the lock afterwards see the new header
                                // and take the replay path.
                                tokenStore.setAccessToken(accessToken)
                                tokenStore.setRefreshToken(refreshToken)
                                val repeatedRequest =
                                    request
                                        .h()
                                        .c("Authorization", bearerHeader(accessToken))
                                        .a()
                                // The first failed response is replaced by the retried one and
                                // never reaches the caller.
                                return chain.c(repeatedRequest)
                            } else {
                                // The refresh token is invalid or something went wrong.
                                // Send broadcast and sign out
                                z0.a_2.b(context).d(Intent("com.valsalia.apps.mydoro.senior.ACTION_FAILED_REFRESH_TOKEN"))

                                val errorMessage = "Failed to refresh session: \n" +
                                        "refresh token: [redacted]\n" +
                                        "refresh email: ${tokenStore.getEmail()}\n" +
                                        "Code: ${result.b()}\n" +
                                        "Error body: ${result.e()?.y()}\n" +
                                        "Original request: $request\n" +
                                        "Original auth header: [redacted]"

                                AppLogger.logError(errorMessage)
                                Analytics.logEvent("Error_logout_android", errorMessage)

                                // After signing out, the original failed response is returned, and
                                // later requests see isSignedIn false and skip the refresh.
                                tokenStore.signOut()
                            }
                        }
                    }
                }

            // Also reached when the user is not signed in; the failed response goes back
            // unchanged.
            return authenticatedRequest
        }

        private fun bearerHeader(token: String) = "Bearer $token"

        /**
         * Needs at least two path segments, or it[1] throws. For "user/5/email" the third segment
         * is "email", so no token is attached; "user/5/devices" gets one.
         */
        private fun requiresAuth(url: x_2) =
            url.r().let {
                (it[1].equals("user", true) ||
                        it[1].equals("teamviewer", true) ||
                        it[1].equals("resources", true) ||
                        url.m().startsWith("resources")) &&
                        it.getOrNull(2) != "email"
            }
    }
}

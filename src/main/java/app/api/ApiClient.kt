/*
 * Builds one OkHttp client and the Retrofit service over it, and signs requests with a bearer
 * token. init must run before service is first read, since the lazy service takes the lateinit
 * client once and keeps it. Each call through service passes AuthInterceptor, which on a 401 or
 * 500 to a signed request refreshes the session under a lock, then retries or signs the user out.
 */
package app.api

import android.app.Application
import android.content.Context
import android.content.Intent
import app.core.ErrorReporter
import app.core2.Analytics
import app.core2.AppLogger
import app.core2.GsonHolder
import app.core2.PreferenceStore
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.schedulers.Schedulers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import com.valsalia.apps.mydoro.api.models.RefreshTokenPhone
import java.util.concurrent.TimeUnit

/** Callers name the client also `Api`; `ApiResult` is what a suspending endpoint answers. */
typealias Api = ApiClient
typealias ApiResult<T> = retrofit2.Response<T>

object ApiClient {
    val instance get() = this
    fun getService() = service
    fun getClient() = client

    private fun log(message: String) = ErrorReporter.log(message, "Api")

    // A second call replaces client, but a service already built keeps the first one. Interceptors
    // run in the order added, so retries made inside AuthInterceptor still pass through logging.
    fun init(application: Application) {
        val logging = HttpLoggingInterceptor { message -> log(message) }.apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }
        client =
            OkHttpClient.Builder()
                .addInterceptor(AuthInterceptor(application))
                .connectTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(logging)
                .build()
    }

    // JvmName makes the getter client() for Java callers, so it does not clash with getClient()
    // above; service does the same with getService().
    @get:JvmName("client")
    lateinit var client: OkHttpClient

    @get:JvmName("service")
    val service by lazy {
        Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .baseUrl(System.getProperty("api.base.url") ?: "https://api.service.example/V1/")
            .client(client)
            .build()
            .create(ApiService::class.java)
    }

    private class AuthInterceptor(private val context: Context) : Interceptor {
        private val tokenStore = PreferenceStore.getInstance(context)

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val url = request.url()

            val authenticatedRequest =
                if (requiresAuth(url))
                    chain.proceed(
                        request
                            .newBuilder()
                            .header("Authorization", bearerHeader(tokenStore.getAccessToken()))
                            .build(),
                    )
                else
                    chain.proceed(request)

            // Null when no token was added and the caller set none, which keeps unsigned calls,
            // the refresh call among them, out of the refresh path.
            val originalRequestAuthHeader = authenticatedRequest.request().header("Authorization")

            if ((authenticatedRequest.code() == 500 || authenticatedRequest.code() == 401) && originalRequestAuthHeader != null)
                // Locks on this interceptor, so failing requests of this client queue here and
                // only one of them refreshes at a time.
                synchronized(this) {
                    if (tokenStore.isSignedIn()) {
                        val authHeader = bearerHeader(tokenStore.getAccessToken())
                        // Example: thread A sent "Bearer t1" and got 401; while it waited, thread
                        // B stored t2, so A builds "Bearer t2", sees the difference and retries
                        // without refreshing again.
                        if (originalRequestAuthHeader != authHeader) {
                            // Token was already updated by another thread
                            val repeatedRequest =
                                request
                                    .newBuilder()
                                    .header("Authorization", authHeader)
                                    .build()
                            authenticatedRequest.close()
                            return chain.proceed(repeatedRequest)
                        } else {
                            // Only the first failing request should start a refresh
                            val result = service
                                .refreshSession(RefreshTokenPhone(tokenStore.getPhone(), tokenStore.getRefreshToken()))
                                .execute()
                            // Any code but 200 takes the sign-out path.
                            if (result.code() == 200) {
                                val (accessToken, refreshToken) = result.body()!!
                                // Tokens are stored before the retry, so threads waiting on the
                                // lock find a changed header and take the retry branch above.
                                tokenStore.setAccessToken(accessToken)
                                tokenStore.setRefreshToken(refreshToken)
                                val repeatedRequest =
                                    request
                                        .newBuilder()
                                        .header("Authorization", bearerHeader(accessToken))
                                        .build()
                                // The first failed response is replaced by the retried one and
                                // never reaches the caller; it is closed first, as OkHttp wants
                                // before the chain proceeds a second time.
                                authenticatedRequest.close()
                                return chain.proceed(repeatedRequest)
                            } else {
                                // The refresh token is invalid or something went wrong.
                                // Send broadcast and sign out
                                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.valsalia.apps.mydoro.senior.ACTION_FAILED_REFRESH_TOKEN"))

                                // errorBody can be read only once; the refresh token and auth
                                // header are left out of the message, while the email and the
                                // original request are included.
                                val errorMessage = "Failed to refresh session: \n" +
                                        "refresh token: [redacted]\n" +
                                        "refresh email: ${tokenStore.getEmail()}\n" +
                                        "Code: ${result.code()}\n" +
                                        "Error body: ${result.errorBody()?.string()}\n" +
                                        "Original request: $request\n" +
                                        "Original auth header: [redacted]"

                                AppLogger.logError(errorMessage)
                                Analytics.logEvent("Error_logout_android", errorMessage)

                                tokenStore.signOut()
                            }
                        }
                    }
                }

            // Reached for unsigned calls, statuses other than 401 and 500, a signed-out user and a
            // failed refresh; in the last case the caller gets the original 401 or 500.
            return authenticatedRequest
        }

        private fun bearerHeader(token: String) = "Bearer $token"

        /**
         * With the default base URL, /V1/user/5/devices splits into [V1, user, 5, devices]; index
         * 1 is "user", so it is signed, while /V1/session is not. Hosts starting with "resources"
         * are signed too, but no path whose third segment is "email" is.
         */
        private fun requiresAuth(url: HttpUrl) =
            url.pathSegments().let {
                (it[1].equals("user", true) ||
                        it[1].equals("teamviewer", true) ||
                        it[1].equals("resources", true) ||
                        url.host().startsWith("resources")) &&
                        it.getOrNull(2) != "email"
            }
    }
}

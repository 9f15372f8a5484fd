/*
 * Signs a user in with email and password, then registers this device. The tokens the API returns
 * and the email are stored in the preference store first. The returned Completable finishes only
 * after device registration completes.
 */
package app.auth

import app.api.ApiClient
import io.reactivex.Completable
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.SignInCredentials
import app.core2.DeviceId
import app.core2.DeviceRegistration
import app.core2.PreferenceStore

class EmailSignIn {
    fun signIn(email: String, password: String): Completable {
        val context = BaseApplication.appContext
        val appUtil = PreferenceStore[context]

        val nativeDeviceId = DeviceId.getAndroidId(context)
        // If the sign-in request errors, doOnSuccess does not run, so no tokens are stored and
        // registration is skipped; the error goes to the subscriber.
        return ApiClient.service.signIn(SignInCredentials(email, password))
                .doOnSuccess { (accessToken, refreshToken) ->
                    appUtil.accessToken = accessToken
                    appUtil.email = email
                    appUtil.refreshToken = refreshToken
                }
                .flatMapCompletable { DeviceRegistration.fetchAndRegister(context.contentResolver, nativeDeviceId, appUtil, context) }
    }
}

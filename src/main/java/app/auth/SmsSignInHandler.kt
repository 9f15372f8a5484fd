/*
 * Supplies the base SMS sign-in handler with its final step: registering this device with the
 * application context, its Android id and the preference store. This is the same registration call
 * that email sign-in chains after storing tokens, so both sign-in paths end in device
 * registration.
 */
package app.auth

import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.account.BaseSmsSignInHandler
import app.core2.DeviceId
import app.core2.DeviceRegistration
import app.core2.PreferenceStore

class SmsSignInHandler(activity: FragmentActivity) : BaseSmsSignInHandler(activity) {
    override fun createSignInCompletable(activity: FragmentActivity): Completable {
        val context = BaseApplication.appContext
        val deviceId = DeviceId.getAndroidId(context)
        return DeviceRegistration.fetchAndRegister(context.contentResolver, deviceId, PreferenceStore[context], context)
    }
}

/*
 * Reads the device's Settings.Secure ANDROID_ID string through the given context's content
 * resolver, with the hardware-id lint warning suppressed.
 */
package app.core2

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object DeviceId {
    @SuppressLint("HardwareIds")
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID,
        )
}

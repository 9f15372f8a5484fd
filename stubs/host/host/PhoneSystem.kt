// Stand-in for what the phone's own system gives the app, which Robolectric's device lacks: the display and
// sound settings a phone holds from its first start (the "My phone" screens and NavigationActivity read
// them), and its display and audio system services, which are the stand-in services in stubs/lib, bound
// for real. As on a phone, a change of the font scale setting reaches the configuration of the system's and
// the app's resources. Call PhoneSystem.setUp() before the app's start chain or main screen comes up.
package host

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import org.robolectric.RuntimeEnvironment

object PhoneSystem {
    fun setUp() {
        // Robolectric then creates the app's own declared service on bindService and hands on its binder.
        System.setProperty("robolectric.bindRealServices", "true")
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        mapOf(
            Settings.System.SCREEN_BRIGHTNESS to 128,
            Settings.System.SCREEN_BRIGHTNESS_MODE to Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
            Settings.System.SCREEN_OFF_TIMEOUT to 30_000,
            Settings.System.VIBRATE_WHEN_RINGING to 0,
        ).forEach { (name, value) -> Settings.System.putInt(resolver, name, value) }
        // Colour correction and high text contrast, never configured on a new phone, hold no setting yet.
        mapOf(
            "accessibility_display_inversion_enabled" to 0,
            "accessibility_display_daltonizer_enabled" to 0,
        ).forEach { (name, value) -> Settings.Secure.putInt(resolver, name, value) }
        Settings.Global.putInt(resolver, "zen_mode", 0)
        resolver.registerContentObserver(Settings.System.getUriFor(Settings.System.FONT_SCALE), false,
            object : ContentObserver(Handler(Looper.getMainLooper())) {
                override fun onChange(selfChange: Boolean) =
                    RuntimeEnvironment.setFontScale(Settings.System.getFloat(resolver, Settings.System.FONT_SCALE, 1f))
            })
    }
}

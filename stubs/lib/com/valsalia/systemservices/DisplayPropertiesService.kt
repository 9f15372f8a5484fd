// Stand-in for the phone's display system service (action com.valsalia.systemservices.IDoroDisplayProperties),
// which only the phone's own system has: it keeps each display property in Android's settings, where the
// app reads the display settings back.
package com.valsalia.systemservices

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.provider.Settings
import ipc.DoroDisplayProperties

class DisplayPropertiesService : Service() {
    override fun onBind(intent: Intent?): IBinder = object : DoroDisplayProperties.Stub() {
        private val resolver get() = contentResolver

        // automatic brightness: 1 on, 0 off
        override fun setNightMode(value: Int) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, value)
        }

        // colour correction: a daltonizer mode, -1 for none
        override fun setDisplayInverted(value: Int) {
            Settings.Secure.putInt(resolver, "accessibility_display_daltonizer_enabled", if (value == -1) 0 else 1)
            Settings.Secure.putInt(resolver, "accessibility_display_daltonizer", value)
        }

        // screen timeout in milliseconds
        override fun setBacklightEnabled(value: Int) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, value)
        }

        // colour inversion: 1 on, 0 off
        override fun setDisplayRotation(value: Int) {
            Settings.Secure.putInt(resolver, "accessibility_display_inversion_enabled", value)
        }

        // text size as a font scale
        override fun setScreenScale(value: Float) {
            Settings.System.putFloat(resolver, Settings.System.FONT_SCALE, value)
        }

        // brightness as the raw system value
        override fun setScreenTimeout(value: Int) {
            Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, value)
        }

        // increased text contrast: 1 on, 0 off
        override fun setColorTemperature(value: Int) {
            Settings.Secure.putInt(resolver, "high_text_contrast_enabled", value)
        }
    }
}

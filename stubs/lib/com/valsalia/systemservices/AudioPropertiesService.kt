// Stand-in for the phone's audio system service (action com.valsalia.systemservices.IDoroAudioProperties),
// which only the phone's own system has: it sets the volumes and the ringer mode through Android's
// AudioManager and the vibration and do-not-disturb through Android's settings, where the app reads the
// sound settings back.
package com.valsalia.systemservices

import android.app.Service
import android.content.Intent
import android.media.AudioManager
import android.os.IBinder
import android.provider.Settings
import ipc.DoroAudioProperties

class AudioPropertiesService : Service() {
    override fun onBind(intent: Intent?): IBinder = object : DoroAudioProperties.Stub() {
        private val audio get() = getSystemService(AudioManager::class.java)!!

        private fun volume(stream: Int, value: Int) = audio.setStreamVolume(stream, value, 0)

        // the ringer volume
        override fun getRingerMode(): Int = audio.getStreamVolume(AudioManager.STREAM_RING)

        override fun setHeadsetEnabled(value: Int) = volume(AudioManager.STREAM_RING, value)

        override fun setSpeakerEnabled(value: Int) = volume(AudioManager.STREAM_MUSIC, value)

        override fun setBalance(value: Int) = volume(AudioManager.STREAM_ALARM, value)

        override fun setRingerMode(value: Int) = volume(AudioManager.STREAM_VOICE_CALL, value)

        // vibrate when ringing: 1 on, 0 off
        override fun setEqualizerPreset(value: Int) {
            Settings.System.putInt(contentResolver, Settings.System.VIBRATE_WHEN_RINGING, value)
        }

        // the ringer mode, an AudioManager.RINGER_MODE_* value; as on the phone, silent puts it in
        // do-not-disturb (zen_mode 1, priority only), any other mode takes it out, and the new mode
        // is announced (sticky)
        override fun setSurroundEnabled(value: Int) {
            audio.ringerMode = value
            Settings.Global.putInt(contentResolver, "zen_mode", if (value == AudioManager.RINGER_MODE_SILENT) 1 else 0)
            sendStickyBroadcast(Intent(AudioManager.RINGER_MODE_CHANGED_ACTION).putExtra(AudioManager.EXTRA_RINGER_MODE, value))
        }
    }
}

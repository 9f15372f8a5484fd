// Host driver: does Robolectric's part of a phone and no more. It starts the app from its launcher, lets
// each screen the app starts come up as the phone would, and prints the screen that stays and its texts.
// Run: mvn -q -o test -Dtest=AppDriver [-Ddriver.onboarded=true]  (see README)
package host

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.valsalia.apps.mydoro.LauncherActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AppDriver {
    @Test
    fun run() {
        StubServer.shared()
        PhoneSystem.setUp()
        run {
            val app = RuntimeEnvironment.getApplication()
            if (System.getProperty("driver.onboarded") == "true")
                app.getSharedPreferences("com.valsalia.apps.mydoro.senior.prefs", Context.MODE_PRIVATE)
                    .edit().putBoolean("onboarding_completed", true).commit()
            // the user has allowed what the permissions screen asks for
            shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, 4096).requestedPermissions!!)
            val screen = follow(Robolectric.buildActivity(LauncherActivity::class.java).setup().get())
            // the screen's own requests run on other threads: let them answer
            repeat(40) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
            println("SCREEN " + screen.javaClass.name)
            texts(screen.window.decorView).forEach { println("  " + it) }
        }
    }

    companion object {
        /** Starts each activity that the current one starts, until one stays; returns that one. */
        fun follow(first: Activity, steps: Int = 10): Activity {
            var current = first
            repeat(steps) {
                shadowOf(Looper.getMainLooper()).idle()
                // Robolectric only records a started activity and creates nothing, unlike a phone,
                // which brings it up; this builds it.
                val next: Intent = shadowOf(current).nextStartedActivity ?: return current
                current = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            }
            return current
        }

        /** The texts a person sees: every shown TextView (buttons too) with text, in layout order. */
        fun texts(view: View): List<String> =
            if (!view.isShown) emptyList()
            else if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else if (view is TextView && view.text.isNotBlank()) listOf(view.text.toString())
            else emptyList()
    }
}

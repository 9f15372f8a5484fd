package probe

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.valsalia.apps.mydoro.senior.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProbeTest {
    @Test
    fun resources() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("OK", app.getString(R.string.ok))
    }
}

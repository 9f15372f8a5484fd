// Stand-in for the phone's SMS service, which Robolectric's device lacks: splitting a long text into SMS
// parts (Robolectric records the texts sent, but its SmsManager asks the missing service for the split).
package host

import android.telephony.SmsManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSmsManager

@Implements(SmsManager::class)
class ShadowSmsDivider : ShadowSmsManager() {
    /** One part up to 160 characters, else parts of 153 (7 characters of each go to the part header). */
    @Implementation
    fun divideMessage(text: String): ArrayList<String> = ArrayList(if (text.length <= 160) listOf(text) else text.chunked(153))
}

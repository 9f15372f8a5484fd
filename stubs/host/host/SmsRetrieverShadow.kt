// Stand-in for the phone's Google Play services SMS Retriever, which Robolectric's device doesn't have:
// starting it always succeeds and it then listens; the SMS it would then hand over is delivered by the test
// as Play services does, the broadcast com.google.android.gms.auth.api.phone.SMS_RETRIEVED (see deliverSms),
// which ends the listening.
package host

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(className = "com.google.android.gms.internal.auth-api-phone.zzj")
class ShadowSmsRetrieverClient {
    @Implementation
    fun startSmsRetriever(): Task<Void> {
        SmsRetrieverHost.listening = true
        return Tasks.forResult(null)
    }
}

object SmsRetrieverHost {
    /** Whether the app has started the retriever since the last delivery: Play services hands an SMS on only then. */
    @Volatile var listening = false

    /** Play services' broadcast of a retrieved SMS to the app (status SUCCESS), or of the retriever's 5-minute timeout (message null). */
    fun deliverSms(context: Context, message: String?) {
        val intent = Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(context.packageName)
        intent.putExtra(SmsRetriever.EXTRA_STATUS, Status(if (message == null) CommonStatusCodes.TIMEOUT else CommonStatusCodes.SUCCESS))
        if (message != null) intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, message)
        listening = false
        context.sendBroadcast(intent)
    }
}

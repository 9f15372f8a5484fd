/*
 * Holds sign-in screen state: which of three steps is shown (read-only as step), the entered
 * fields and a busy flag. Step changes go through the toggle and show methods. The network methods
 * wrap API calls and return Rx types for the caller to subscribe to. Two shared-preference flags
 * persist registration and sign-up state, and the sign-up flag is sent with the SMS code request.
 */
package app.auth

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.preference.PreferenceManager
import app.api.ApiClient
import core.PhoneNumbers
import app.core2.PreferenceStore
import core.formatInternational
import platform.isNotAndroid
import io.reactivex.Completable
import io.reactivex.Single
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.Authentication
import com.valsalia.apps.mydoro.api.models.NewUser
import com.valsalia.apps.mydoro.api.models.PhoneFilteredUser
import com.valsalia.apps.mydoro.api.models.SignInSmsToken
import com.valsalia.apps.mydoro.api.models.SignInToken
import com.valsalia.apps.mydoro.api.models.SmsSignInKey
import com.valsalia.apps.mydoro.api.models.SmsTokenRequest

class SignInViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The two literals are equal, so the condition is always false: the preference is never read
     * and the first step is always SignInPhone.
     */
    private val currentStep = MutableLiveData(
        if ("senior" != "senior" &&
            !PreferenceManager.getDefaultSharedPreferences(BaseApplication.appContext)
                .getBoolean("user_has_registered", false)
        ) Step.SignUp
        else Step.SignInPhone
    )

    val step: LiveData<Step> = currentStep
    val busy: MutableLiveData<Boolean> = MutableLiveData()

    var attempts = -1
    var code = ""
    var firstField: CharSequence = ""
    var secondField: CharSequence = ""

    /**
     * Recomputed on every read from the current code and attempts values.
     */
    val formattedCode: String get() = code.formatInternational(attempts)

    fun setRegistered(registered: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.appContext)
                .edit().putBoolean("user_has_registered", registered).apply()
    }

    /**
     * requestSmsCode reads this flag back. apply() writes asynchronously but updates the in-memory
     * preferences at once, so a later read in the same process sees the new value.
     */
    fun setSigningUp(signingUp: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(BaseApplication.appContext)
                .edit().putBoolean("user_is_signing_up", signingUp).apply()
    }

    fun toggleEmailMode() {
        // SignInPhone goes to SignInEmail. SignInEmail or SignUp goes back to SignInPhone.
        currentStep.setValue(if (currentStep.value == Step.SignInPhone) {
            Step.SignInEmail
        } else {
            Step.SignInPhone
        })
    }

    fun toggleSignUpMode() {
        // SignUp goes to SignInPhone. Either sign-in step goes to SignUp.
        currentStep.setValue(if (currentStep.value == Step.SignUp) {
            Step.SignInPhone
        } else {
            Step.SignUp
        })
    }

    fun showSignInPhone() {
        currentStep.setValue(Step.SignInPhone)
    }

    fun signUp(newUser: NewUser): Completable {
        return ApiClient.service.registerUser("senior", newUser)
    }

    fun filterUsersByPhone(phoneNumber: String): Single<PhoneFilteredUser> {
        return ApiClient.service.getUserByPhone(phoneNumber)
    }

    fun requestSmsCode(phoneNumber: String): Single<SmsSignInKey> {
        val isSigningUp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.appContext)
                .getBoolean("user_is_signing_up", false)

        // When isNotAndroid holds, this uses the first entry from PhoneNumbers; first() throws
        // NoSuchElementException if that list is empty. Otherwise it sends null.
        val locale =
            if (isNotAndroid) PhoneNumbers(getApplication<Application>()).numbers.first().toString()
            else null

        return ApiClient.service.requestSmsToken(
            SmsTokenRequest(
                phoneNumber,
                locale,
                isSigningUp.toString()
            )
        )
    }

    fun signInWithSmsToken(token: SignInToken): Single<Authentication> {
        return ApiClient.service.signInWithSms(
            SignInSmsToken(
                token
            )
        )
    }

    fun createAuthCompletable(): Completable {
        // flatMapCompletable registers each token the observable emits. The result completes only
        // once the token stream completes and every registration has finished. On the other path
        // it completes at once.
        return if (isNotAndroid) {
            val appUtil = PreferenceStore[getApplication<Application>()]
            appUtil.observeFcmToken().flatMapCompletable { token -> appUtil.registerFcmToken(token) }
        } else Completable.complete()
    }

    companion object {}

    enum class Step { SignInPhone, SignInEmail, SignUp }
}

package com.valsalia.apps.mydoro.account

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core2.PreferenceStore

/**
 * The account screens' session: stores the tokens of a sign-in, and takes them back when the
 * sign-in could not be finished, so that no half-signed-in session is left.
 */
class AccountViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * This is a getter, so the store is looked up on every call rather than held by the ViewModel.
     */
    private val appUtil get() = PreferenceStore[getApplication()]

    fun updateUser(accessToken: String) {
        appUtil.setAccessToken(accessToken)
    }

    fun updateAuthToken(refreshToken: String) {
        appUtil.setRefreshToken(refreshToken)
    }

    /**
     * Both tokens are overwritten, so neither is left from a sign-in that could not finish.
     */
    fun resetAuthentication() {
        appUtil.setAccessToken("")
        appUtil.setRefreshToken("")
    }

    fun onSignInFailed() {
        resetAuthentication()
    }
}

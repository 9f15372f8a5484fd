/*
 * Stores the sign-in flag first, then triggers the notifier, which reads that flag; reload does
 * exactly the same.
 */
package logout

import app.core2.SessionManager

class LogoutController(
    private val appUtil: SessionManager,
    private val triggerLogoutNotificationUseCase: LogoutNotifier2
) {
    fun logout(signedIn: Boolean) {
        appUtil.setSignedIn(signedIn)
        triggerLogoutNotificationUseCase.trigger()
    }

    fun reload(signedIn: Boolean) = logout(signedIn)
}

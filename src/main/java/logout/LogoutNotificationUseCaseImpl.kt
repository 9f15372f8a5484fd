/*
 * Shows the signed-out notification when the session flag is false, and cancels it when the flag
 * is true.
 */
package logout

import app.core2.SessionManager

class LogoutNotificationUseCaseImpl(
    private val appUtil: SessionManager,
    private val repository: LogoutNotifierImpl
) : LogoutNotifier2 {
    override fun trigger() {
        if (appUtil.isSignedIn) {
            repository.cancelNotification()
        } else {
            repository.showLoggedOutNotification()
        }
    }
}

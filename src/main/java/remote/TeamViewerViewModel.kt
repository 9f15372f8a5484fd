package remote

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ApiClient
import app.core2.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/** Asks the server for a remote-support session and hands on the link that opens it. */
class TeamViewerViewModel : ViewModel() {
    /**
     * LiveData keeps the last link, so an observer that attaches late still gets it.
     */
    private val url = MutableLiveData<String>()
    private val disposables = CompositeDisposable()

    fun remoteUrl(): LiveData<String> = url

    /** POST teamviewer/{userId}/session; the session's link arrives through [remoteUrl]. */
    fun startSession(userId: Int) {
        // Results come back on the main thread, where LiveData's value may be set. A failure is
        // only logged, and remoteUrl keeps its last link.
        disposables.add(
            ApiClient.service.createTeamViewerSession(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ session -> url.value = session.link },
                    { error -> AppLogger.logError("Could not start a remote support session", error) })
        )
    }

    override fun onCleared() {
        // Disposes pending requests, so a late response doesn't reach a screen that is gone.
        disposables.clear()
    }
}

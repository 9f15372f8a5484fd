/*
 * Holds the one-shot events the relatives screens observe and performs relation deletion. For a
 * subscriber relative no request is made. Otherwise the server delete runs first, and the local
 * row is removed only after it completes, all on the io scheduler. The outcome reaches the main
 * thread as either deletedRelativeId or errorMessage, and the subscription is tracked with
 * addDisposable.
 */
package app.ixletra

import app.api.ApiClient
import app.core2.andThenDefer
import app.core2.logError
import app.navigation.DisposableViewModel
import app.navigation.SingleLiveEvent
import app.relatives.RelativesRepository.RelativeRelation2
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.RelationInformation
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

open class IxleTraViewModel : DisposableViewModel() {

	val deletedRelativeId = SingleLiveEvent<Int>()
	val errorMessage = SingleLiveEvent<Throwable>()
	val relativeSubscriberEvent = SingleLiveEvent<Unit>()
	val navigationEvent = SingleLiveEvent<RelativeRelation2>()

	private fun postDeletedRelativeId(relativeId: Int) {
		// Setting value directly requires the main thread, which the observeOn in deleteRelation
		// provides.
		deletedRelativeId.value = relativeId
	}

	private fun postDeleteError(e: Throwable) {
		errorMessage.value = e
		val message = e.message ?: ""
		logError("Deleting relation error: $message")
	}

	fun deleteRelation(relationInformation: RelationInformation) {
		if (relationInformation.isSubscriber) {
			relativeSubscriberEvent.clearValue()
		} else {
			val seniorId = relationInformation.seniorId
			val relativeId = relationInformation.relativeId
			ApiClient.service
				.deleteRelation(seniorId, relativeId)
				.andThenDefer {
					// remove the relation locally once the server call has completed
					Completable.fromAction { BaseApplication.getDatabaseLazy().relationDao().deleteRelation(seniorId, relativeId) }
				}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({ postDeletedRelativeId(relativeId) }) { e: Throwable -> postDeleteError(e) }
				.addDisposable()
		}
	}

}

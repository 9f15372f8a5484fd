package app.ixnefen

import androidx.lifecycle.LiveData
import app.core2.logError
import app.navigation.SingleLiveEvent
import app.relatives.RelativesRepository
import app.relatives.RelativesRepository.RelativeRelation2
import com.valsalia.apps.mydoro.api.models.RelationInformation
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.ixletra.IxleTraViewModel as CareCircleViewModel

/**
 * The care-circle tab's view model: the relatives list and the administrator toggle, besides the
 * removal of a relative that [CareCircleViewModel] does.
 */
class IxleTraViewModel : CareCircleViewModel() {

    /** The relation as saved after its administrator flag was switched. */
    val updatedRelation = SingleLiveEvent<RelationInformation>()

    fun observeRelatives(seniorId: Int): LiveData<List<RelativeRelation2>> =
        RelativesRepository.instance.observeRelatives(seniorId)

    /** Makes the relative an administrator of the senior's care circle, or no longer one. */
    fun toggleAdmin(relation: RelationInformation) {
        // Only the copy with the flag switched is sent; updatedRelation fires only after both the
        // server and the database accept it.
        val updated = relation.copy(isAdmin = !relation.isAdmin)
        RelativesRepository.instance.updateRelation(updated)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ updatedRelation.value = updated }) { e: Throwable ->
                errorMessage.value = e
                // A null message is logged as an empty string.
                logError("Updating relation error: ${e.message ?: ""}")
            }
            .addDisposable()
    }
}

/*
 * Exposes database LiveData about a senior's relatives and pending invitations. watchAnyPending
 * and watchOnlySecondPending each merge a relatives source and an invitations source into a
 * MediatorLiveData<Boolean>. When either source emits, a handler recomputes the flag from the new
 * list and the other source's latest value. observeRelatives returns the service DAO's query for
 * the id directly.
 */
package app.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.valsalia.apps.mydoro.BaseApplication
import app.navigation.DisposableViewModel
import app.entity.EntityInvitation
import app.entity.RelationWithUser

class RelativeInviteViewModel : DisposableViewModel() {
  /**
   * Null counts as empty here. For example, relatives null and one pending invitation give true,
   * and both empty give false.
   */
  private fun hasAnyEntries(relatives: List<RelationWithUser>?, pending: List<EntityInvitation>?): Boolean {
    return !relatives.isNullOrEmpty() || !pending.isNullOrEmpty()
  }

  fun observeRelatives(seniorId: Int) =
      BaseApplication.getDatabase().serviceDao().getServices(seniorId)


  /**
   * Called when the relatives source emits. It pairs the new relatives list with the invitations
   * source's current value.
   */
  private fun onInvitationsChanged(
    result: MediatorLiveData<Boolean>,
    viewModel: RelativeInviteViewModel,
    pendingSource: LiveData<List<EntityInvitation>>,
    it: List<RelationWithUser>?
  ) {
    // pendingSource.value is null until that source first emits, so an early result treats the
    // invitations as none.
    result.value = viewModel.hasAnyEntries(it, pendingSource.value)
  }

  /**
   * Called when the invitations source emits. It pairs the new list with the relatives source's
   * current value.
   */
  private fun onRelativesChanged(
    result: MediatorLiveData<Boolean>,
    viewModel: RelativeInviteViewModel,
    relativesSource: LiveData<List<RelationWithUser>>,
    it: List<EntityInvitation>?
  ) {
    result.value = viewModel.hasAnyEntries(relativesSource.value, it)
  }

  fun watchAnyPending(seniorId: Int, seniorPhone: String?): MediatorLiveData<Boolean> {
    val result = MediatorLiveData<Boolean>()
    val db = BaseApplication.getDatabase()

    val relativesSource = db.relationDao().observeRelativesOfSenior(seniorId)
    val pendingSource = db.invitationDao().observeByUserIdOrInvitedPhone(seniorId, seniorPhone)
    val viewModel = this

    // The mediator subscribes to its sources only while it has active observers, so it holds no
    // value until one observes it and a source emits.
    result.addSource(relativesSource) { listOfRelativesWithUser ->
      onInvitationsChanged(
          result,
          viewModel,
          pendingSource,
          listOfRelativesWithUser
      )
    }
    result.addSource(pendingSource) {listOfEntityInvitations ->
      onRelativesChanged(
          result,
          viewModel,
          relativesSource,
          listOfEntityInvitations
      )
    }

    return result
  }

  /**
   * The result is true only for no relatives plus at least one invitation. For example, empty
   * relatives and one invitation give true; one relative gives false whatever the invitations are.
   */
  private fun onlySecondHasEntries(relatives: List<RelationWithUser>?, pending: List<EntityInvitation>?): Boolean {
    return relatives.isNullOrEmpty() && !pending.isNullOrEmpty()
  }

  private fun onInvitationsChangedExclusive(
    result: MediatorLiveData<Boolean>,
    viewModel: RelativeInviteViewModel,
    pendingSource: LiveData<List<EntityInvitation>>,
    relatives: List<RelationWithUser>?
  ) {
    result.value = viewModel.onlySecondHasEntries(relatives, pendingSource.value)
  }

  private fun onRelativesChangedExclusive(
    result: MediatorLiveData<Boolean>,
    viewModel: RelativeInviteViewModel,
    relativesSource: LiveData<List<RelationWithUser>>,
    pending: List<EntityInvitation>?
  ) {
    result.value = viewModel.onlySecondHasEntries(relativesSource.value, pending)
  }

  // True when there are no relatives but at least one pending invitation
  fun watchOnlySecondPending(seniorId: Int, seniorPhone: String): MediatorLiveData<Boolean> {
    // Unlike watchAnyPending, this takes a non-null phone for the invitation query.
    val result = MediatorLiveData<Boolean>()
    val db = BaseApplication.getDatabase()

    val relativesSource = db.relationDao().observeRelativesOfSenior(seniorId)
    val pendingSource = db.invitationDao().observeByUserIdOrInvitedPhone(seniorId, seniorPhone)

    val viewModel = this
    result.addSource(relativesSource) { listOfRelatives ->
      onInvitationsChangedExclusive(
          result,
          viewModel,
          pendingSource,
          listOfRelatives
      )
    }
    result.addSource(pendingSource) { listOfEntityInvitations ->
      onRelativesChangedExclusive(
          result,
          viewModel,
          relativesSource,
          listOfEntityInvitations
      )
    }

    return result
  }
}

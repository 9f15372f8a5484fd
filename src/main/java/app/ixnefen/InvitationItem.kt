/*
 * Defines the closed set of row types that the invitation list can hold. Each type is tagged with
 * the resource id the adapter uses as its view type and carries an integer id.
 */
package app.ixnefen

import com.valsalia.apps.mydoro.senior.R
import app.model.User2

sealed class InvitationItem(private val viewType: Int, private val baseItemId: Int) {
  open val id get() = baseItemId

  /**
   * Identity here is kind plus id: an outgoing invitation and an incoming invitation that both
   * have id 7 differ, because their viewType ids differ.
   */
  override fun equals(other: Any?) =
    other is InvitationItem && viewType == other.viewType && id == other.id

  override fun hashCode() = 31 * viewType + id

  data class OutgoingInvitation(
    val invitedUserEmail: String?, val invitedUserPhone: String?, val invitedUserName: String?,
    val created: String, override val id: Int, val user: User2?,
    val status: String, val token: String, val userType: String
  ) : InvitationItem(R.id.outgoing_invitation_item_type, id)

  data class IncomingInvitation(
    val invitedUserEmail: String?, val invitedUserPhone: String?, val invitedUserName: String?,
    val created: String, override val id: Int, val user: User2?,
    val status: String, val token: String, val userType: String
  ) : InvitationItem(R.id.incoming_invitation_item_type, id)

  data class InvitationGroup(val title: String, val description: String, override val id: Int) :
    InvitationItem(R.id.invitation_group_item_type, id)

  data class AssistanceButtonTip(override val id: Int) :
    InvitationItem(R.id.assistance_button_hint_item_type, id)
}

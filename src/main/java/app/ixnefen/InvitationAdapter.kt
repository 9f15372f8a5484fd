/*
 * Shows a mixed list of outgoing invitations, incoming invitations, group headers and an
 * assistance-button tip in a RecyclerView. getItemViewType maps each InvitationItem subclass to a
 * resource id, onCreateViewHolder turns that id into the matching holder, and onBindViewHolder
 * passes the item at that position to the holder's bind. Invitation rows report clicks as an
 * adapter position, which the adapter turns back into the current item before calling
 * itemClickListener. The diff callback lets submitted lists be compared so that only changed rows
 * are rebound.
 */
package app.ixnefen

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.senior.R
import databinding.IncomingInvitationItemBinding
import databinding.InvitationGroupItemBinding
import app.databinding.ItemAssistanceButtonHintBinding
import app.databinding.PendingInvitationItemBinding
import platform.isAndroid

class InvitationAdapter(private val itemClickListener: (InvitationItem) -> Unit) :
  ListAdapter<InvitationItem, InvitationAdapter.ItemViewHolder>(InvitationDiffCallback()) {

  /**
   * Common base so onBindViewHolder can call bind without knowing the row kind; each subclass
   * casts the item to its own type and throws IllegalStateException on a mismatch, which happens
   * only if the view type and the item disagree.
   */
  abstract class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(listItem: InvitationItem, position: Int)
  }

  inner class OutgoingViewHolder(
    private val binding: PendingInvitationItemBinding,
    private val clickListener: (position: Int) -> Unit
  ) : ItemViewHolder(binding.root) {
    init {
      itemView.setOnClickListener(this::handleClick)
    }

    private fun handleClick(view: View?) {
      // bindingAdapterPosition is NO_POSITION while the row is being removed or is not yet laid
      // out, so a tap in that window is ignored instead of reading an invalid item.
      if (this.bindingAdapterPosition != RecyclerView.NO_POSITION) {
        clickListener(this.bindingAdapterPosition)
      }
    }

    override fun bind(listItem: InvitationItem, position: Int) {
      val item = listItem as? InvitationItem.OutgoingInvitation
        ?: throw IllegalStateException("Invalid list item $listItem")
      binding.phoneText.text = item.invitedUserPhone
      binding.nameText.text = item.invitedUserName
    }
  }

  inner class IncomingViewHolder(
    val binding: IncomingInvitationItemBinding,
    private val clickListener: (position: Int) -> Unit
  ) : ItemViewHolder(binding.root) {
    init {
      // On Android the whole row is clickable, elsewhere only the edit icon
      if (isAndroid())
        itemView.setOnClickListener(this::onRootClick)
      else
        binding.editIcon.setOnClickListener(this::onButtonClick)
    }

    private fun onRootClick(view: View?) {
      if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
        clickListener(bindingAdapterPosition)
      }
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onButtonClick(view: View) {
      if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
        clickListener(bindingAdapterPosition)
      }
    }

    override fun bind(listItem: InvitationItem, position: Int) {
      val item = listItem as? InvitationItem.IncomingInvitation
        ?: throw IllegalStateException("Invalid list item $listItem")
      // When user is null both text fields are cleared rather than keeping text from a recycled row.
      binding.phoneText.text = item.user?.phone
      binding.nameText.text = item.user?.fullName
    }
  }

  inner class GroupViewHolder(private val binding: InvitationGroupItemBinding) :
    ItemViewHolder(binding.root) {

    override fun bind(listItem: InvitationItem, position: Int) {
      val item = listItem as? InvitationItem.InvitationGroup
        ?: throw IllegalStateException("Invalid list item $listItem")
      binding.titleText.text = item.title
      binding.descriptionText.text = item.description
    }
  }

  inner class TipViewHolder(private val binding: ItemAssistanceButtonHintBinding) :
    ItemViewHolder(binding.root) {

    init {
      binding.buttonCloseAssistanceButtonHintTile.setOnClickListener(this::onDismissClick)
    }

    private fun onDismissClick(view: View) {
      // Hiding the view leaves the item in the adapter's list; apply writes the flag
      // asynchronously, so the tap does not wait on disk.
      itemView.visibility = View.GONE
      BaseApplication.instance
        .getSharedPreferences("com.valsalia.apps.mydoro.senior.prefs", Context.MODE_PRIVATE)
        .edit()
        .putBoolean("assistance_button_tip_dismissed", true)
        .apply()
    }

    override fun bind(listItem: InvitationItem, position: Int) {
      listItem as? InvitationItem.AssistanceButtonTip
        ?: throw IllegalStateException("Invalid list item $listItem")
      // The string resource must contain a newline: with none, destructuring the one-part list
      // throws, and any text after a second newline is dropped.
      val (title, description) = itemView.context
        .getString(R.string.text_assistance_button_tip_description).split("\n")
      val spannableString = SpannableString("$title\n$description")
      // Bolds only the first line; for a resource "Tip\nPress it" the title is "Tip", so
      // characters 0 to 3 get the bold span.
      spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
      binding.subtitleAssistanceButtonTile.text = spannableString
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    return when (viewType) {
      // The click lambda looks up the item with getItem at the moment of the tap, so it follows
      // list updates instead of keeping the item that was bound when the holder was created.
      R.id.outgoing_invitation_item_type ->
        OutgoingViewHolder(
          PendingInvitationItemBinding.inflate(inflater, parent, false),
          clickListener = { itemClickListener(getItem(it)) }
        )
      R.id.incoming_invitation_item_type ->
        IncomingViewHolder(
          IncomingInvitationItemBinding.inflate(inflater, parent, false),
          clickListener = { itemClickListener(getItem(it)) }
        )
      // Group headers and the tip get no click listener, so itemClickListener never fires for
      // them.
      R.id.invitation_group_item_type -> GroupViewHolder(
        InvitationGroupItemBinding.inflate(inflater, parent, false)
      )
      R.id.assistance_button_hint_item_type -> TipViewHolder(
        ItemAssistanceButtonHintBinding.inflate(inflater, parent, false)
      )
      else -> throw IllegalArgumentException("Invalid view type")
    }
  }

  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    holder.bind(getItem(position), position)
  }

  override fun getItemViewType(position: Int): Int {
    // The when is exhaustive over the sealed class, so a new InvitationItem subclass fails to
    // compile until it gets a view type here.
    return when (getItem(position)) {
      is InvitationItem.OutgoingInvitation -> R.id.outgoing_invitation_item_type
      is InvitationItem.IncomingInvitation -> R.id.incoming_invitation_item_type
      is InvitationItem.InvitationGroup -> R.id.invitation_group_item_type
      is InvitationItem.AssistanceButtonTip -> R.id.assistance_button_hint_item_type
    }
  }


  /**
   * Both checks first require the same concrete subclass, so an item that changes kind is treated
   * as a removal plus an insertion.
   */
  private class InvitationDiffCallback : DiffUtil.ItemCallback<InvitationItem>() {
    override fun areItemsTheSame(oldItem: InvitationItem, newItem: InvitationItem) =
      oldItem::class == newItem::class && oldItem == newItem

    override fun areContentsTheSame(oldItem: InvitationItem, newItem: InvitationItem) =
      oldItem::class == newItem::class && oldItem.id == newItem.id
  }
}

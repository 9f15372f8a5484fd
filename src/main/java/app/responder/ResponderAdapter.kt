/*
 * Displays NonResponderListItem rows in a RecyclerView, and ListAdapter applies list updates using
 * ResponderDiffCallback. ResponderViewHolder catches each row click, turns it into an adapter
 * position, and passes that row's item to itemClickListener, but only while isSelectionMode is
 * true. The same flag decides during bind whether the pen icon is shown, so changing it rebinds
 * every row. Each row's relativeId is compared with the stored userRelativeId from PreferenceStore
 * so the user's own entry can be labelled and dimmed.
 */
package app.responder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core2.PreferenceStore
import app.model.NonResponderListItem
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.senior.R

class ResponderAdapter(
        private val itemClickListener: (NonResponderListItem) -> Unit
) : ListAdapter<NonResponderListItem, ResponderAdapter.ResponderViewHolder>(ResponderDiffCallback()) {

    /**
     * Every row's pen icon and click forwarding read this flag, so the setter redraws all rows;
     * while it is false, clicks are dropped.
     */
    var isSelectionMode: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Obtained once when the adapter is built; bind reads userRelativeId from it for each row it
     * draws.
     */
    private val repository: PreferenceStore = PreferenceStore.getInstance(BaseApplication.instance)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResponderViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(R.layout.item_responder_layout, parent, false)
        // The lambda gets the holder's bindingAdapterPosition and looks the item up at click time,
        // so a list update after binding still yields the current item.
        return ResponderViewHolder(itemView) {
            if (isSelectionMode) {
                itemClickListener.invoke(getItem(it))
            }
        }
    }

    override fun onBindViewHolder(holder: ResponderViewHolder, position: Int) {
        holder.bind(getItem(position), position)
    }

    inner class ResponderViewHolder(view: View, private val clickListener: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(responderItem: NonResponderListItem, position: Int) {
            val resources = itemView.resources
            if (isSelectionMode) {
                itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_pen).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_pen).visibility = View.GONE
            }
            // Priority text and drag handle are hidden in every row, whatever the mode.
            itemView.findViewById<TextView>(R.id.text_item_responder_priority).visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_drag).visibility = View.GONE
            val relativeName = resources.getString(R.string.full_name, responderItem.relativeFirstName, responderItem.relativeLastName)
            val responderNameTextView = itemView.findViewById<TextView>(R.id.text_item_responder_name)
            // The user's own relative gets the "you" label appended and 30% opacity, and every
            // other row is set back to full opacity, because a recycled view keeps the alpha of
            // the row it showed before.
            if (responderItem.relativeId != repository.userRelativeId) {
                responderNameTextView.text = relativeName
                responderNameTextView.alpha = 1.0f
            } else {
                val youText = resources.getString(R.string.label_ixletra_relative_is_you)
                responderNameTextView.text = "$relativeName $youText"
                responderNameTextView.alpha = 0.3f
            }
            itemView.findViewById<ImageView>(R.id.icon_item_responder_heart).visibility = View.VISIBLE
            // isAdmin is nullable, and null is treated as not admin, which hides the badge.
            if (responderItem.isAdmin == true) {
                itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_isAdmin).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_isAdmin).visibility = View.GONE
            }
        }

        init {
            itemView.setOnClickListener { view -> handleClick(this, view) }
        }

        private fun handleClick(holder: ResponderViewHolder, view: View) {
            // NO_POSITION occurs when the row has been removed or the list is mid-update, and such
            // clicks are dropped before getItem is reached.
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                clickListener.invoke(holder.bindingAdapterPosition)
            }
        }
    }

    private class ResponderDiffCallback : DiffUtil.ItemCallback<NonResponderListItem>() {
        override fun areItemsTheSame(oldItem: NonResponderListItem, newItem: NonResponderListItem): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: NonResponderListItem, newItem: NonResponderListItem): Boolean {
            return oldItem.seniorId == newItem.seniorId && oldItem.relativeId == newItem.relativeId
        }
    }
}

/*
 * Displays responders in a RecyclerView and lets the user reorder them by dragging while
 * isDragEnabled is on. Each row shows the priority and the name. Relatives also get a heart icon,
 * plus an admin icon when isAdmin is true, and a dimmed "is you" suffix when their ID matches the
 * stored user ID. Other contacts show only their contact name. A drag runs in order: onDragStarted
 * records the start position, moveItem is called for each step, and onDragEnded notifies the
 * DragListener.
 */
package app.responder

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.core2.PreferenceStore
import app.model.ResponderListItem
import app.platform.isAndroid

import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.senior.R

import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

class ResponderListAdapter(
    private val itemClickListener: (ResponderListItem) -> Unit,
    private val dragListener: DragListener
) : ListAdapter<ResponderListItem, ResponderListAdapter.ResponderViewHolder>(
    ResponderDiffCallback()
) {
    /**
     * Supplies the stored user ID, which each relative's ID is compared against while binding.
     */
    private val repository: PreferenceStore =
        PreferenceStore.getInstance(BaseApplication.instance)
    /**
     * Holds a copy of the last non-empty submitted list, which moveItem reorders in place.
     */
    private var items: List<ResponderListItem> = listOf()
    /**
     * Adapter position where the current drag began, or -1 when no drag is in progress.
     */
    private val draggedPosition = AtomicInteger(-1)
    /**
     * Changing edit mode rebinds every row so the pen and drag icons appear or hide.
     */
    var isDragEnabled: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class ResponderViewHolder(
        view: View,
        private val clickListener: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        /**
         * Reads bindingAdapterPosition at click time and skips taps on rows that currently have no
         * position.
         */
        init {
            itemView.setOnClickListener {
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    clickListener(bindingAdapterPosition)
                }
            }
        }
        fun bind(responderItem: ResponderListItem,position: Int) {
        val resources = itemView.resources

            // The drag icon is shown only when isAndroid() returns false, while the pen icon shows
            // on every platform. Leaving edit mode hides both.
            if (isDragEnabled) {
                itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_pen).visibility =
                    View.VISIBLE

                if (!isAndroid()) {
                    itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_drag).visibility =
                        View.VISIBLE
                }
            } else {
                itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_pen).visibility =
                    View.GONE
                itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_drag).visibility =
                    View.GONE
            }

            itemView.findViewById<TextView>(R.id.text_item_responder_priority).text =
                responderItem.priority.toString()

            val userNameView = itemView.findViewById<TextView>(R.id.text_item_responder_name)

            if (responderItem.relativeId != null) {
                val userName = resources.getString(
                    R.string.full_name,
                    responderItem.relativeFirstName,
                    responderItem.relativeLastName
                )
                // The matching relative gets the label appended after a space and is drawn at 30%
                // opacity. Every other branch resets alpha to 1, so recycled rows do not keep the
                // dimming.
                if (responderItem.relativeId == repository.getUserId()) {
                    val relativeIsYouLabel =
                        resources.getString(R.string.label_ixletra_relative_is_you)
                    userNameView.text = userName.plus(" ".plus(relativeIsYouLabel))
                    userNameView.alpha = 0.3f
                } else {
                    userNameView.text = userName
                    userNameView.alpha = 1.0f
                }
                itemView.findViewById<ImageView>(R.id.icon_item_responder_heart).visibility =
                    View.VISIBLE
                if (responderItem.isAdmin == true) {
                    itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_isAdmin).visibility =
                        View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_isAdmin).visibility =
                        View.GONE
                }
            } else {
                userNameView.text = responderItem.contactName
                userNameView.alpha = 1.0f
                itemView.findViewById<ImageView>(R.id.icon_item_responder_heart).visibility =
                    View.GONE
                itemView.findViewById<ImageView>(R.id.icon_item_responder_overview_isAdmin).visibility =
                    View.GONE
            }
        }
    }

    /**
     * A null or empty list is still passed to ListAdapter, but it leaves items unchanged.
     */
    override fun submitList(list: List<ResponderListItem>?) {
        super.submitList(list)
        if (!list.isNullOrEmpty()) {
            items = list
        }
    }

    /**
     * areItemsTheSame compares whole items by equality, while areContentsTheSame compares only
     * responderId.
     */
    private class ResponderDiffCallback : DiffUtil.ItemCallback<ResponderListItem>() {
        override fun areItemsTheSame(oldItem: ResponderListItem, newItem: ResponderListItem):
                Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: ResponderListItem, newItem: ResponderListItem):
                Boolean = oldItem.responderId == newItem.responderId
    }

    override fun onBindViewHolder(holder: ResponderViewHolder, position: Int) =
        holder.bind(getItem(position), position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResponderViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_responder_layout, parent, false)
        // Maps the clicked position back to the current item with getItem; clicks are forwarded
        // only while drag mode is on.
        return ResponderViewHolder(view) { position ->
            if (this.isDragEnabled) {
                itemClickListener(getItem(position))
            }
        }
    }

    /**
     * getAndSet reads the start position and clears it to -1 in one step. For example, a drag from
     * 2 that ends at 2 sends nothing, while one ending at 4 sends currentList to onOrderChanged.
     */
    fun onDragEnded(itemViewHolder: ResponderViewHolder) {
        if (!isDragEnabled) return
        if (draggedPosition.getAndSet(-1) != itemViewHolder.bindingAdapterPosition) {
            dragListener.onOrderChanged(currentList)
        }
    }

    /**
     * Moves one entry by adjacent swaps. Going from 1 to 3 swaps (1,2) then (2,3), so the entry
     * lands at 3 and the entries at 2 and 3 shift back to 1 and 2. Going from 3 to 1 swaps (3,2)
     * then (2,1).
     */
    fun moveItem(from: Int, to: Int) {
        if (!isDragEnabled) return
        if (from < to) {
            for (i in from until to) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in from downTo to + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(from, to)
    }

    /**
     * Records where the drag began for onDragEnded and gives long-press haptic feedback.
     */
    fun onDragStarted(itemViewHolder: ResponderViewHolder) {
        if (!isDragEnabled) return
        draggedPosition.set(itemViewHolder.bindingAdapterPosition)
        itemViewHolder.itemView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}

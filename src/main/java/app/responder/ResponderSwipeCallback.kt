/*
 * Connects an ItemTouchHelper to ResponderListAdapter so rows can be reordered by a long-press
 * drag up or down. Each move step goes to the adapter's moveItem, and the start and end of a drag
 * are reported to onDragStarted and onDragEnded.
 */
package app.responder

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class ResponderSwipeCallback(
        private val adapter: ResponderListAdapter
) : ItemTouchHelper.Callback() {

    /**
     * Read on each long press, so toggling it turns reordering on or off without reattaching the
     * helper.
     */
    var dragEnabled = false

    override fun isLongPressDragEnabled() = dragEnabled

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        // Swipe directions are declared, but isItemViewSwipeEnabled returns false, so no swipe
        // ever starts and onSwiped stays empty.
        return makeMovementFlags(dragFlags, ItemTouchHelper.START or ItemTouchHelper.END)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        adapter.moveItem(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isItemViewSwipeEnabled(): Boolean {
        return false
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        if (viewHolder is ResponderListAdapter.ResponderViewHolder) {
            adapter.onDragStarted(viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }


    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (viewHolder is ResponderListAdapter.ResponderViewHolder)
            adapter.onDragEnded(viewHolder)
    }
}

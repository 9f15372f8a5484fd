package app.responder

import androidx.recyclerview.widget.ListAdapter
import app.model.ResponderListItem

/** The names the responders screen calls these classes by. */
typealias RespondersViewModel = ResponderViewModel
typealias RespondersListAdapter = ResponderListAdapter
typealias NonRespondersListAdapter = ResponderAdapter
typealias ResponderItemTouchCallback = ResponderSwipeCallback
typealias DragListener = PriorityChangeListener

/**
 * Told the new order of the responders once a drag ends on another position than it began.
 */
interface PriorityChangeListener {
    fun onPriorityChanged(updatedList: List<ResponderListItem>)
}

/**
 * Forwards to onPriorityChanged, so implementers override that method only.
 */
fun PriorityChangeListener.onOrderChanged(updatedList: List<ResponderListItem>) =
    onPriorityChanged(updatedList)

/**
 * Passes the list to submitList. The adapter diffs it in the background, and its current list
 * changes only once that diff is done.
 */
fun <T> ListAdapter<T, *>.setItems(items: List<T>) = submitList(items)

/** Admins may pick a relative as responder; the rows show their pen only then. */
var ResponderAdapter.isAdmin: Boolean
    get() = isSelectionMode
    set(value) {
        // The pen and the selection mode are one flag, so turning admin off also leaves selection
        // mode.
        isSelectionMode = value
    }

fun ResponderSwipeCallback.setDragEnabled(enabled: Boolean) {
    dragEnabled = enabled
}

/** The status code of a server answer, as the responders screen reads it. */
val retrofit2.Response<*>.code: Int
    get() = code()

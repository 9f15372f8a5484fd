package app.contacts

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.apps.mydoro.senior.R
import com.google.android.material.textfield.TextInputEditText

/**
 * An adapter that maintains a list of inputs.
 *
 * The last element is always blank.
 * This way, the user can add more elements by simply starting to type into the blank field.
 * As soon as no field is blank anymore, a new one is automatically added.
 */
abstract class FieldListAdapter<T : FieldListAdapter<T, Y>.ItemViewHolder, Y : ContactField>(
) : RecyclerView.Adapter<T>() {

    protected val items: MutableList<Y> = ArrayList()

    /**
     * Starts with one blank field, so the list is never empty when first shown.
     */
    init {
        addEmptyItem()
    }

    fun addEmptyItem() {
        val item: Y = createItem()
        items.add(item)
        // Notifies only the appended position instead of rebinding the whole list.
        notifyItemInserted(items.size - 1)
    }

    abstract fun createItem(): Y

    private fun removeItem(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    open fun bindItem(holder: T, position: Int) {
        val item = items[position]

        holder.clearButton.setImageResource(android.R.color.transparent)
        holder.clearButton.setOnClickListener(null)

        // A new watcher is added on every bind and none is removed here; subclasses must remove
        // theirs when a view is recycled.
        holder.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                item.value = editable?.toString()
                // A new blank field is appended only once every field has text, so the list keeps
                // one blank entry at most from typing.
                val hasEmptyField = items.any { it.value.isNullOrEmpty() }

                if (!hasEmptyField) {
                    addEmptyItem()
                    // Refreshes the clear button because this field has just gained text.
                    bindItemView(holder, item)
                }
            }
        })
        bindItemView(holder, item)
    }

    /**
     * Shows the clear button only while the field has text; pressing it removes the field.
     */
    private fun bindItemView(holder: T, item: Y) {
        holder.clearButton.setImageResource(
            if (item.value.isNullOrEmpty()) {
                holder.clearButton.setOnClickListener(null)
                android.R.color.transparent
            } else {
                holder.clearButton.setOnClickListener {
                    onClearClicked(holder, it)
                }
                R.drawable.ic_close_black_24dp
            }
        )
    }

    private fun onClearClicked(holder: T, view: View) {
        holder.itemView.clearFocus()
        // Reads the holder's position at click time, because the position captured at bind time
        // goes stale after earlier removals.
        val position: Int = holder.adapterPosition
        if (position == RecyclerView.NO_POSITION) return
        removeItem(position)
    }

    override fun getItemCount(): Int = items.size

    abstract inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val clearButton: ImageView = itemView.findViewById<ImageView>(R.id.image_create) as ImageView
        abstract val editText: TextInputEditText

    }
}

/*
 * Shows speed-dial rows in a RecyclerView and diffs list updates through SpeedDialDiffCallback.
 * Positions 0 to 2 use the contact layout and report clicks to the constructor's listener with the
 * item at that position. Later positions use the information layout and ignore clicks. bind fills
 * each row according to the item's subclass.
 */
package app.speeddial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core2.ImageLoader
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.senior.R

class SpeedDialAdapter(private val clickListener: (SpeedDialItem) -> Unit) :
    ListAdapter<SpeedDialItem, SpeedDialAdapter.SpeedDialViewHolder>(SpeedDialDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeedDialViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            R.id.speed_dial_contact_item_type -> {
                val view = inflater.inflate(R.layout.item_speed_dial_contact, parent, false)
                SpeedDialViewHolder(view) {
                    // The item is looked up when the click happens, so the listener gets whatever
                    // item now holds that position.
                    position -> clickListener(getItem(position))
                }
            }

            R.id.speed_dial_info_item_type -> {
                val view = inflater.inflate(R.layout.item_speed_dial_information, parent, false)
                // Information rows get a no-op click handler.
                SpeedDialViewHolder(view) { }
            }

            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: SpeedDialViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        super.getItemViewType(position)
        // The type depends on position alone, not on item class. For example, positions 0, 1 and 2
        // get the contact type, and position 3 or beyond gets the information type.
        return if (position in 0..2) R.id.speed_dial_contact_item_type
        else R.id.speed_dial_info_item_type
    }

    inner class SpeedDialViewHolder(view: View, private val clickListener: (Int) -> Unit) : RecyclerView.ViewHolder(view) {

        init {
            itemView.setOnClickListener { dispatchClick(it) }
        }

        private fun dispatchClick(view: View) {
            // During layout changes or removal, the position can be NO_POSITION; clicks are
            // dropped then, so getItem never sees an invalid index.
            if (adapterPosition != RecyclerView.NO_POSITION) {
                clickListener(adapterPosition)
            }
        }

        fun bind(item: SpeedDialItem) {
            if (item is SpeedDialItem.SpeedDialContactItem) {
                // Indexes 0, 1 and 2 map to fixed labels; any other index shows empty text.
                itemView.findViewById<TextView>(R.id.text_contact_id).text = when (item.index) {
                    0 -> itemView.context.getString(R.string.text_speed_dial_contact_a)
                    1 -> itemView.context.getString(R.string.text_speed_dial_contact_b)
                    2 -> itemView.context.getString(R.string.text_speed_dial_contact_c)
                    else -> ""
                }

                // Only a null name shows the add-contact prompt; an empty string is shown as is.
                itemView.findViewById<TextView>(R.id.text_contact_name).text = item.name ?:
                itemView.context.getString(R.string.text_add_speed_dial_contact)

                val contactPhone = itemView.findViewById<TextView>(R.id.text_contact_phone)
                // A null or empty phone hides the view with GONE, so it takes no space in the row.
                if (!item.phone.isNullOrEmpty()) {
                    contactPhone.visibility = View.VISIBLE
                    contactPhone.text = item.phone
                } else {
                    contactPhone.visibility = View.GONE
                }

                val imageLoader = ImageLoader.getInstance(BaseApplication.appContext)
                val imageView = itemView.findViewById<ImageView>(R.id.image_speed_dial_contact)
                // The thumbnail is looked up by phone, which may be null here, and the name is
                // passed along.
                imageLoader.loadLocalContactThumbnailByKey(item.phone, imageView, item.name)
            } else if (item is SpeedDialItem.SpeedDialInfoItem) {
                itemView.findViewById<TextView>(R.id.txt_information_description).text =
                    itemView.context.getString(R.string.text_speed_dial_description)

                itemView.findViewById<ImageView>(R.id.img_information_icon).setImageResource(
                    item.iconResId
                )
            }
        }
    }

    private class SpeedDialDiffCallback: DiffUtil.ItemCallback<SpeedDialItem>() {
        /**
         * Identity is the index alone, so a row whose class changes at the same index counts as
         * the same item with changed contents.
         */
        override fun areItemsTheSame(oldItem: SpeedDialItem, newItem: SpeedDialItem): Boolean = oldItem.index == newItem.index
        override fun areContentsTheSame(oldItem: SpeedDialItem, newItem: SpeedDialItem): Boolean {
            // Differing classes always mean changed contents. Two information items of the same
            // class always count as unchanged, even if their icons differ.
            return oldItem::class == newItem::class && when (newItem) {
                is SpeedDialItem.SpeedDialInfoItem -> true
                is SpeedDialItem.SpeedDialContactItem -> (oldItem as SpeedDialItem.SpeedDialContactItem).let {
                    it.index == newItem.index && it.name == newItem.name && it.phone == newItem.phone
                }
            }
        }
    }
}

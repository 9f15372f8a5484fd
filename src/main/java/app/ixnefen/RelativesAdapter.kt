/*
 * Displays the care circle's relatives in a RecyclerView, diffing each submitted list by user ID
 * for identity and by full equality for content. Each holder finds its three views once and sets
 * one click listener that looks up its current item at tap time, so a recycled or moved row
 * reports the relative it now shows.
 */
package app.ixnefen

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.relatives.RelativesRepository.RelativeRelation2
import com.valsalia.apps.mydoro.senior.R

/** The care-circle list: each relative's name and phone, with a mark for administrators. */
class RelativesAdapter(private val itemClickListener: (RelativeRelation2) -> Unit) :
    ListAdapter<RelativeRelation2, RelativesAdapter.RelativeViewHolder>(RelativeDiffCallback()) {

    inner class RelativeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameText: TextView = view.findViewById(R.id.text_ixletra_relative_name)
        private val phoneText: TextView = view.findViewById(R.id.text_ixletra_relative_phone)
        private val adminIcon: ImageView = view.findViewById(R.id.icon_ixletra_relative_admin)

        init {
            view.setOnClickListener {
                // A row being removed or not yet laid out reports NO_POSITION; such taps are
                // dropped instead of reading a wrong index.
                if (bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    itemClickListener(getItem(bindingAdapterPosition))
                }
            }
        }

        fun bind(item: RelativeRelation2) {
            nameText.text = item.user.fullName
            phoneText.text = item.user.phone
            // GONE rather than INVISIBLE, so a non-administrator's row keeps no space for the
            // icon.
            adminIcon.visibility = if (item.relation.isAdmin) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = RelativeViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_ixletra_relative, parent, false)
    )

    override fun onBindViewHolder(holder: RelativeViewHolder, position: Int) =
        holder.bind(getItem(position))

    private class RelativeDiffCallback : DiffUtil.ItemCallback<RelativeRelation2>() {
        // The same user ID means the same row, so a changed admin flag or name animates as an
        // update rather than a removal plus insertion.
        override fun areItemsTheSame(oldItem: RelativeRelation2, newItem: RelativeRelation2) =
            oldItem.user.id == newItem.user.id

        // RelativeRelation2 is a data class, so this compares its user and relation through their
        // equals.
        override fun areContentsTheSame(oldItem: RelativeRelation2, newItem: RelativeRelation2) =
            oldItem == newItem
    }
}

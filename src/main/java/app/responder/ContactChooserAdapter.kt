/*
 * Binds a fixed list of contacts to rows that show a thumbnail and a name, and reports taps to a
 * listener by row position. Each row's thumbnail is loaded using the senior id from the preference
 * store, the contact's id and its name.
 */
package app.responder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core2.ImageLoader
import app.core2.PreferenceStore
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.senior.R

class ContactChooserAdapter(
    private val contacts: List<ApiContact>,
    private val listener: ContactSelectionListener,
    private val imgUtil: ImageLoader,
    private val appUtil: PreferenceStore
) : RecyclerView.Adapter<ChooseContactViewHolder>() {

    interface ContactSelectionListener {
        fun onContactSelected(position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChooseContactViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.item_responder_choose_contact,
            parent,
            false
        )

        return ChooseContactViewHolder(view)
    }

    override fun getItemCount() = contacts.size

    override fun onBindViewHolder(holder: ChooseContactViewHolder, position: Int) {
        val contact = contacts[position]
        // A null name reaches the loader as an empty string.
        imgUtil.loadContactThumbnail(
            appUtil.seniorId,
            contact.id,
            holder.icon,
            contact.name ?: ""
        )
        holder.text.text = contact.name

        holder.itemView.setOnClickListener {
            // The listener gets an index into contacts, so it must look the contact up in that
            // same list.
            listener.onContactSelected(position)
        }
    }
}

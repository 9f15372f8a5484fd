/*
 * Shows EntityContact items in a RecyclerView, one row each with the contact's name and a
 * thumbnail loaded through ImageLoader. Lists reach it through ListAdapter, where
 * ContactDiffCallback decides which rows changed. Each row's click is passed to the
 * OnContactClickListener given to the constructor.
 */
package app.contacts3

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.core2.ImageLoader
import app.databinding.ContactItemBinding
import app.entity.EntityContact

class ContactsAdapter(
    private val imgUtil: ImageLoader,
    private val listener: OnContactClickListener
) :
    ListAdapter<EntityContact, ContactsAdapter.ContactViewHolder>(ContactDiffCallback()) {

    /**
     * Called by RecyclerView when it needs a new [ContactViewHolder] of the given type
     * to represent an item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val binding =
            ContactItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The adapter's listener and image loader are handed to every holder it creates.
        return ContactViewHolder(binding, listener, imgUtil)
    }

    /**
     * Called by RecyclerView to display the data at the specified position.
     */
    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val phoneContact = getItem(position)
        holder.bind(phoneContact)
    }

    override fun getItemId(position: Int): Long {
        // The row id is the contact's id widened to Long, which RecyclerView uses when stable ids
        // are enabled.
        return getItem(position).id.toLong()
    }

    /**
     * ViewHolder class for the adapter.
     */
    inner class ContactViewHolder(
        private val binding: ContactItemBinding,
        private val listener: OnContactClickListener,
        private val imgUtil: ImageLoader
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Bind data to the view.
         */
        fun bind(phoneContact: EntityContact) {
            // The click listener is reset on each bind, so a recycled row reports the contact it
            // now shows, not one it showed earlier.
            itemView.setOnClickListener {
                listener.onContactClick(phoneContact)
            }
            binding.textContactName.text = phoneContact.name
            // The thumbnail is looked up by seniorId and contact id, and the name is passed along
            // with the target view.
            imgUtil.loadContactThumbnail(
                phoneContact.seniorId,
                phoneContact.id,
                binding.imageContact,
                phoneContact.name
            )

        }
    }

    /**
     * DiffUtil callback for efficient list updates.
     */
    private class ContactDiffCallback : DiffUtil.ItemCallback<EntityContact>() {
        /**
         * DiffUtil asks this first. Only pairs for which it returns true go on to
         * areContentsTheSame, and here that requires the two contacts to be equal by ==.
         */
        override fun areItemsTheSame(oldItem: EntityContact, newItem: EntityContact): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: EntityContact, newItem: EntityContact): Boolean {
            return oldItem.id == newItem.id
        }
    }
}

/*
 * Draws a contact's details as rows in a RecyclerView, with a divider row between sections. The
 * list passed in is read in place, so the owner changes rows by editing that list and calling
 * notifyDataSetChanged. getItemViewType maps each ContactInfo kind to a number. onCreateViewHolder
 * turns type 3 into a divider and every other type into the shared info row, and bind fills that
 * row according to the item's kind.
 */
package app.contacts2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.dialPhoneNumberOnClick
import com.valsalia.apps.mydoro.senior.R

class ContactInfoAdapter(contactInfoListItemList: List<ContactInfo>) :
    RecyclerView.Adapter<ContactInfoAdapter.ContactInfoViewHolder>() {

    /**
     * Holds the caller's list itself, not a copy.
     */
    private val items = contactInfoListItemList

    abstract class ContactInfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        abstract fun bind(infoListItem: ContactInfo)
    }

    private class ContactItemViewHolder(itemView: View) : ContactInfoViewHolder(itemView) {

        override fun bind(infoListItem: ContactInfo) {

            val iconView = itemView.findViewById<ImageView>(R.id.icon_contact_info)
            val title = itemView.findViewById<TextView>(R.id.text_title_contact_info)
            val subtitle = itemView.findViewById<TextView>(R.id.text_subtitle_contact_info)

            when (infoListItem) {
                is ContactInfo.Phone -> {
                    title.text = infoListItem.number
                    subtitle.text = infoListItem.phoneType

                    // Only phone rows get a click action here. Tapping anywhere on the row
                    // forwards to the title's click, which dialPhoneNumberOnClick sets up.
                    title.dialPhoneNumberOnClick()
                    itemView.setOnClickListener { title.performClick() }

                    iconView.setImageResource(R.drawable.ic_phone_24dp)
                }

                is ContactInfo.Email -> {
                    title.text = infoListItem.emailAddress
                    subtitle.text = infoListItem.emailType

                    iconView.setImageResource(R.drawable.ic_email_24dp)
                }

                is ContactInfo.Address -> {
                    val street = infoListItem.street
                    // The subtitle joins zipCode and city with a space: zipCode 123 and city X
                    // give "123 X". When both are empty, the subtitle is a single space.
                    val city = infoListItem.zipCode + " " + infoListItem.city

                    title.text = street
                    subtitle.text = city

                    iconView.setImageResource(R.drawable.ic_location_on_24dp)
                }

                // Divider items carry nothing to show in this holder.
                ContactInfo.Unspecified -> {
                }
            }

            // The icon shows only on the first row of each section. For example, a second phone
            // row sits under the first one without an icon of its own.
            if (infoListItem.isFirst) {
                iconView.visibility = View.VISIBLE
            } else {
                iconView.visibility = View.GONE
            }
        }
    }

    private class DividerViewHolder(itemView: View) : ContactInfoViewHolder(itemView) {

        override fun bind(infoListItem: ContactInfo) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactInfoViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)

        // view type 3 is the divider between sections
        return if (viewType == 3) {
            val view = layoutInflater.inflate(R.layout.item_contact_info_divider, parent, false)
            DividerViewHolder(view)
        } else {
            // Types 0, 1 and 2 share one layout and holder, and bind tells them apart by the
            // item's class.
            val view = layoutInflater.inflate(R.layout.item_contact_info, parent, false)
            ContactItemViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: ContactInfoViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    /**
     * Must stay in step with onCreateViewHolder, where only type 3 selects the divider layout.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ContactInfo.Phone -> 0
        is ContactInfo.Email -> 1
        is ContactInfo.Address -> 2
        is ContactInfo.Unspecified -> 3
    }

    companion object
}

/*
 * Binds each ContactPhone to a row inflated from item_choose_phone. The row shows the number as
 * stored and a type label: the type is lowercased in the default locale and then looked up through
 * LabelMaps. Each row reports a tap by its position at the moment of the tap, not the position it
 * was bound at.
 */
package app.responder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.LabelMaps
import com.valsalia.apps.mydoro.api.models.ContactPhone
import com.valsalia.apps.mydoro.senior.R
import java.util.Locale

/**
 * Lists a contact's phone numbers with their type; a tap reports the row's index, as
 * [ChooseEmailAdapter] does for email addresses.
 */
class ChoosePhoneAdapter(
    private val phoneNumbers: List<ContactPhone>,
    private val listener: (Int) -> Unit
) : RecyclerView.Adapter<ChoosePhoneAdapter.PhoneViewHolder>() {

    inner class PhoneViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        val numberView: TextView = root.findViewById(R.id.item_phone_number)
        val typeView: TextView = root.findViewById(R.id.item_phone_type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhoneViewHolder =
        PhoneViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_choose_phone, parent, false)
        )

    override fun onBindViewHolder(holder: PhoneViewHolder, position: Int) {
        val phone = phoneNumbers[position]
        holder.numberView.text = phone.number
        holder.typeView.text =
            LabelMaps.getPhoneTypeLabel(holder.itemView.context, phone.phoneType.lowercase(Locale.getDefault()))
        // bindingAdapterPosition is read when the tap happens. It is RecyclerView.NO_POSITION (-1)
        // if the row has left the adapter before the tap is handled.
        holder.itemView.setOnClickListener { listener(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = phoneNumbers.size
}

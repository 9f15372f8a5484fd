/*
 * Shows a fixed list of contact email addresses, each row with its address and a localized type
 * label. It reports the tapped row's index through OnEmailSelectedListener. Rows are inflated from
 * one layout and rebound by position.
 */
package app.responder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.core2.LabelMaps

import com.valsalia.apps.mydoro.api.models.ContactEmail
import com.valsalia.apps.mydoro.senior.R

import java.util.Locale

class ChooseEmailAdapter(
    private val emailNumbers: List<ContactEmail>,
    private val listener: OnEmailSelectedListener?
) : RecyclerView.Adapter<ChooseEmailAdapter.EmailViewHolder>() {

    /**
     * Receives the index of the tapped row in the adapter's email list.
     */
    interface OnEmailSelectedListener {
        fun onEmailSelected(position: Int)
    }

    inner class EmailViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {
        val addressView: TextView = root.findViewById(R.id.item_email_address)
        val typeView: TextView = root.findViewById(R.id.item_email_type)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmailViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_choose_email, parent, false)
        return EmailViewHolder(view)
    }

    /**
     * The click handler captures the position passed at bind time. A null listener leaves taps
     * without effect.
     */
    override fun onBindViewHolder(holder: EmailViewHolder, position: Int) {
        val email = emailNumbers[position]
        holder.addressView.text = email.emailAddress
        // The type is lowercased with the default locale before LabelMaps resolves its label.
        holder.typeView.text =
            LabelMaps.getEmailTypeLabel(holder.itemView.context, email.emailType.lowercase(Locale.getDefault()))
        holder.itemView.setOnClickListener {
            listener?.onEmailSelected(position)
        }
    }

    override fun getItemCount() = emailNumbers.size
}

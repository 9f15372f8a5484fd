/*
 * Caches the icon and row text views of one choose-contact list row, so binding code skips
 * repeated view lookups.
 */
package app.responder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valsalia.apps.mydoro.senior.R

class ChooseContactViewHolder (view: View) : RecyclerView.ViewHolder(view) {
    val icon: ImageView = view.findViewById(R.id.image_responder_choose_contact)
    val text: TextView = view.findViewById(R.id.text_responder_choose_contact_row_text)
}

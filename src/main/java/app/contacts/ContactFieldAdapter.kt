/*
 * Binds a list of phone or email entries to rows that each hold a text field and a type spinner.
 * Typing writes the text into the row's ContactField, and picking a spinner entry writes that
 * type's key into it. The base FieldListAdapter supplies the item list, the clear button and the
 * trailing blank row. replaceItems loads existing fields, and getNonEmptyEntries reads the edited
 * result back as (type, value) pairs. Each holder adds its own text watcher in bind and removes it
 * in unbind when the view is recycled.
 */
package app.contacts

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core2.LabelMaps
import com.valsalia.apps.mydoro.senior.R
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Manages the dynamic list of emails or phone numbers in the new / edit contact UI.
 *
 * It implements the add / remove UI and behavior including mutating the source [ContactField] items.
 * It knows how to bind the views with the data items (see [ContactFieldAdapter.onBindViewHolder]).
 */
class ContactFieldAdapter(
    private val context: Context,
    private val adapterType: AdapterType
) : FieldListAdapter<ContactFieldAdapter.EntryViewHolder, ContactField>() {

    /**
     * Chooses the spinner's type list, the field hint and the keyboard input type for every row.
     */
    enum class AdapterType {
        PHONE,
        EMAIL
    }

    /**
     * Returns the type and value of every field that has a value.
     */
    fun getNonEmptyEntries(): List<Pair<String, String>> {
        val list = ArrayList<Pair<String, String>>()
        for (item in items) {
            val itemValue = item.value
            // Skips null and empty values, so the trailing blank row never reaches the result; for
            // values "123", "" and null only ("type", "123") is returned, while a value of only
            // spaces is kept.
            if (itemValue.isNullOrEmpty()) {
                continue
            }
            list.add(Pair(item.type, itemValue))
        }
        return list
    }

    override fun onBindViewHolder(holder: EntryViewHolder, position: Int) {
        // The base class wires the clear button and the watcher that appends a new blank row
        // before this row's own binding runs.
        super.bindItem(holder, position)
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EntryViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_edit_text, parent, false)
        return EntryViewHolder(view)
    }

    override fun onViewRecycled(holder: EntryViewHolder) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun createItem(): ContactField {
        // The empty type tells bind to leave the spinner's selection alone.
        return ContactField("", "")
    }

    /**
     * The given field objects go into the list as they are, so later edits change them; a blank
     * row is appended so the form still ends with an empty field.
     */
    fun replaceItems(fields: List<ContactField>) {
        items.clear()
        items.addAll(fields)
        addEmptyItem()
        notifyDataSetChanged()
    }

    inner class EntryViewHolder(itemView: View) : ItemViewHolder(itemView) {
        /**
         * Set in bind and removed in unbind, so it must be bound before it is recycled.
         */
        lateinit var textWatcher: TextWatcher
        private val inputLayout: TextInputLayout = itemView.findViewById<TextInputLayout>(R.id.input_text_layout) as TextInputLayout
        private val inputField: TextInputEditText = itemView.findViewById<TextInputEditText>(R.id.input_edit_text) as TextInputEditText
        private val spinner: Spinner = itemView.findViewById<Spinner>(R.id.spinner_item_contact_type) as Spinner
        /**
         * Pairs of stored type key and string resource; spinner positions match indexes in this
         * list, which onItemSelected relies on.
         */
        private val types =
            if (adapterType == AdapterType.PHONE) LabelMaps.getPhoneTypes().toList()
            else LabelMaps.getEmailTypes().toList()
        /**
         * A list of display strings, one per entry in types and in the same order.
         */
        private val spinnerAdapter = types.map { context.getString(it.second) }
        private val label = context.getText(
            if (adapterType == AdapterType.PHONE) R.string.label_phone else R.string.hint_email
        )
        private val inputType = when (adapterType) {
            AdapterType.PHONE -> android.text.InputType.TYPE_CLASS_PHONE
            AdapterType.EMAIL -> android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }

        override val editText: TextInputEditText = inputField

        fun bind(item: ContactField) {
            val adapter = ArrayAdapter<String>(context, R.layout.custom_spinner_item)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
            adapter.addAll(spinnerAdapter)

            inputLayout.hint = label
            // The text is set before this holder's watcher is added, so loading the value does not
            // fire that watcher.
            inputField.setText(item.value)
            inputField.inputType = inputType

            textWatcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence, start: Int,
                    count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence, start: Int,
                    before: Int, count: Int
                ) {
                }

                override fun afterTextChanged(s: Editable) {
                    // Writes the edit back into the bound item and turns the spinner's text black
                    // once the user types.
                    item.value = s.toString()
                    spinner
                        .findViewById<TextView>(R.id.text_inside_spinner)
                        .setTextColor(ContextCompat.getColor(context, R.color.black))
                }
            }
            inputField.addTextChangedListener(textWatcher)
            if (item.type.isNotEmpty()) {
                // Finds the spinner position whose stored key equals the item's type, e.g. the key
                // of the third pair gives index 2.
                val selectionIndex = types.indexOfFirst {
                    it.first == item.type
                }
                spinner.setSelection(selectionIndex)
            }
            // Runs once the spinner has created its views.
            spinner.post {
                // Deferred with post because the spinner's inner TextView only exists once the
                // spinner has laid out its views.
                applyTextColor(item)
            }

            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(adapterView: AdapterView<*>) {
                }

                override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // The position indexes types directly, since the spinner entries were built
                    // from types in the same order.
                    val selectedValue = types[position].first
                    item.type = selectedValue
                }
            }
        }

        private fun applyTextColor(item: ContactField) {
            // Only a field with visible text gets black spinner text; the safe call covers the
            // case where the spinner's TextView is not there yet.
            if (!item.value.isNullOrBlank()) {
                spinner.findViewById<TextView>(R.id.text_inside_spinner)
                    ?.setTextColor(ContextCompat.getColor(context, R.color.black))
            }
        }

        fun unbind() {
            // Detaches the watcher so a recycled view no longer writes into the item it was last
            // bound to.
            inputField.removeTextChangedListener(textWatcher)
        }
    }
}

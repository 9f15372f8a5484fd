/*
 * Shows the About screen's licence entries in the platform's two-line list item, one row per model
 * of the list given at construction, indexed by position.
 */
package app.licenses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valsalia.apps.mydoro.settings.about.LicenseModel

/**
 * The About screen's list of open-source projects: name and version, then the licence names; a tap
 * hands the project to [onClick].
 */
class LicensesAdapter(
    private val licenses: List<LicenseModel>,
    private val onClick: (LicenseModel) -> Unit
) : RecyclerView.Adapter<LicensesAdapter.LicensesViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicensesViewHolder {
        return LicensesViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_2, parent, false)
        )
    }

    override fun onBindViewHolder(holder: LicensesViewHolder, position: Int) {
        holder.bind(licenses[position], onClick)
    }

    override fun getItemCount(): Int = licenses.size

    class LicensesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * The holder caches no views, so both lookups run on every bind; the click listener is
         * replaced each time so it reports the model now bound.
         */
        fun bind(license: LicenseModel, onClick: (LicenseModel) -> Unit) {
            itemView.findViewById<TextView>(android.R.id.text1).text =
                listOfNotNull(license.name, license.version).joinToString(" ")
            itemView.findViewById<TextView>(android.R.id.text2).text =
                license.licenseModel.joinToString(", ") { it.license }
            itemView.setOnClickListener { onClick(license) }
        }
    }
}

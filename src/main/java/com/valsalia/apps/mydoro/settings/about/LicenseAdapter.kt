/*
 * Adapts a project's list of licenses to a RecyclerView. Each row is inflated from one layout and
 * shows the license name as link text with a label. A tap anywhere on the row passes that row's
 * item to the onClick callback.
 */
package com.valsalia.apps.mydoro.settings.about

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import licenses.setLinkText
import com.valsalia.apps.mydoro.senior.R

class LicenseAdapter(
    private val licenses: List<LicenseListModel>,
    private val onClick: (LicenseListModel) -> Unit
) :
    RecyclerView.Adapter<LicenseAdapter.LicenseViewHolder>() {

    override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) {
        // position is always within 0 until getItemCount, so indexing licenses stays in range.
        holder.bind(licenses[position], onClick)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LicenseViewHolder {
        return LicenseViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_oos_detail_license, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return licenses.size
    }

    inner class LicenseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Holders are recycled, so the text and click listener are set again on every bind to
         * point at the current item.
         */
        fun bind(licenseListModel: LicenseListModel, onClick: (LicenseListModel) -> Unit) {

            itemView.findViewById<TextView>(R.id.text_item_oos_detail_license).apply {
                setLinkText(
                    licenseListModel.license,
                    itemView.context.getString(R.string.label_licensedetail_license)
                )
            }
            itemView.setOnClickListener {
                onItemClick(onClick, licenseListModel, it)
            }
        }

        private fun onItemClick(
            onClick: (LicenseListModel) -> Unit,
            licenseListModel: LicenseListModel,
            view: View
        ) {
            onClick(licenseListModel)
        }


    }


}

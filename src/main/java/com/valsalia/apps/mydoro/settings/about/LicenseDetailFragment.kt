/*
 * Shows one project's detail: the activity title becomes its name, and a web link opens the
 * project URL when one exists. A list of its licenses opens each license URL in a viewer app when
 * tapped. The project arrives as a navigation argument read in onViewCreated.
 */
package com.valsalia.apps.mydoro.settings.about

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.LicenseDetailFragmentBinding
import app.licenses.LicenseDetailFragmentArgs
import licenses.setLinkText
import com.valsalia.apps.mydoro.senior.R

class LicenseDetailFragment : Fragment() {

private var binding: LicenseDetailFragmentBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; the !! throws elsewhere.
     */
    private val requireBinding get() = binding!!
    private fun openLicenseUrl(licence: LicenseModel, fragment: Fragment, view: View) {
        // The URL is passed to Uri.parse as-is and handed to whatever app handles ACTION_VIEW.
        fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(licence.url)))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LicenseDetailFragmentBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val licence = LicenseDetailFragmentArgs.fromBundle(requireArguments()).licence
        requireActivity().title = licence.name
        // A null url leaves the web text as a plain message with no click listener.
        if (licence.url != null) {
            requireBinding.textOosDetailWeb.setLinkText(
                licence.url,
                getString(R.string.label_licensedetail_webpage)
            )
            requireBinding.textOosDetailWeb.setOnClickListener {
                openLicenseUrl(licence, this, it)
            }
        } else {
            requireBinding.textOosDetailWeb.text = getString(R.string.text_licensedetail_nowebsite)
        }
        requireBinding.recyclerLicense.also {
            // Rows come from the project's licenseModel list. A tap builds an ACTION_VIEW intent
            // from that entry's licenseUrl.
            it.adapter = LicenseAdapter(licence.licenseModel) { licenceItem: LicenseListModel ->
                val i = Intent(Intent.ACTION_VIEW, Uri.parse(licenceItem.licenseUrl))
                startActivity(i)
            }
            it.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        }
    }

}

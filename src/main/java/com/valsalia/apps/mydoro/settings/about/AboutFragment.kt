/*
 * Shows the About screen: a header with the package, version and a fixed build time, above a list
 * of open-source projects parsed from two bundled JSON assets in onCreate. Tapping a row navigates
 * to that project's license detail.
 */
package com.valsalia.apps.mydoro.settings.about

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.AboutFragmentBinding
import app.licenses.LicenseFragmentDirections
import app.licenses.LicensesAdapter
import app.core2.logError
import app.navigation.NavigationFragment
import com.valsalia.apps.mydoro.senior.R
import com.google.gson.Gson
import java.util.Date

class AboutFragment : NavigationFragment() {

    /**
     * Filled once in onCreate, before any view exists. Entries from the generated asset come
     * first, then the manual ones.
     */
    private val licenses: MutableList<LicenseModel> = mutableListOf()
    private var binding: AboutFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Any other access throws
     * NullPointerException from the !! assertion.
     */
    private val requireBinding get() = binding!!
    /**
     * onCreate always finishes before onViewCreated attaches this adapter, so the list is already
     * filled by then.
     */
    val adapter = LicensesAdapter(licenses) { item ->
        navigateToDirections(LicenseFragmentDirections.toLicenseDetail(item))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logError("About Fragment: OnCreate()")
        val gson = Gson()
        // use closes the reader even when reading or parsing throws. A missing asset makes open
        // throw IOException.
        requireActivity().assets.open("open_source_licenses.json").bufferedReader().use {
            val license =
                gson.fromJson<List<LicenseModel>>(it.readText(), OpenSourceLicenseListType().type)
            licenses.addAll(license)
        }
        requireActivity().assets.open("open_source_licenses_manually.json").bufferedReader().use {
            val license =
                gson.fromJson<List<LicenseModel>>(it.readText(), ManualLicenseListType().type)
            licenses.addAll(license)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logError("OnCreateView()")
        binding = AboutFragmentBinding.inflate(inflater, container, false)
        // The header has three lines: the literal package and version, this fixed
        // epoch-millisecond Date printed in the default time zone, and its span from now, such as
        // "3 days ago".
        val date = Date(1672829042810L)
        val text = "com.valsalia.apps.mydoro.senior 2.6.9-senior" +
                "\n" + date +
                "\n" + DateUtils.getRelativeTimeSpanString(date.time)

        requireBinding.appText.text = text
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume because the detail screen sets the title to a project name, so this
        // restores it on return.
        requireActivity().title = getString(R.string.title_fragment_about)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logError("OnViewCreated")
        requireBinding.aboutRecycler.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            it.addItemDecoration(
                DividerItemDecoration(
                    requireActivity(),
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }


}

/*
 * Shows one contact in a two-tab pager and puts the contact's name and the tab strip into the
 * activity's shared app bar, not into its own layout. onCreateView starts loading the contact and
 * builds the pager adapter. onAttach registers this fragment on each view lifecycle, so its
 * ON_CREATE callback inflates the title and tab views, adds them to the app bar and links the tabs
 * to the pager. onDestroyView removes those views and clears all three bindings, so each view
 * instance adds and removes them once.
 */
package com.valsalia.apps.mydoro.contact.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import com.valsalia.apps.mydoro.senior.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import app.contacts2.ContactDetailFragmentArgs
import app.contacts2.ContactDetailPagerAdapter
import app.contacts.ContactsViewModel
import app.databinding.FragmentContactDetailBinding
import app.databinding.LayoutTitleContactsDetailAppBarBinding
import app.databinding.TabLayoutBinding
import app.navigation.NavigationFragment
import app.navigation.observeNonNull

class ContactDetailFragment : NavigationFragment(), LifecycleObserver {

    private var _binding: FragmentContactDetailBinding? = null
    /**
     * Like the two bindings below, this is valid only from its inflation until onDestroyView;
     * reading it outside that window throws.
     */
    private val binding: FragmentContactDetailBinding get() = _binding!!

    private var _contactInfoBinding: LayoutTitleContactsDetailAppBarBinding? = null
    private val contactInfoBinding: LayoutTitleContactsDetailAppBarBinding get() = _contactInfoBinding!!

    private var _tabBinding: TabLayoutBinding? = null
    private val tabBinding: TabLayoutBinding get() = _tabBinding!!


    /**
     * Found in the activity in onActivityCreated; hideAppBarViews reads it, so that callback must
     * already have run.
     */
    private lateinit var appBarLayout: AppBarLayout


    private lateinit var pagerAdapterContact: ContactDetailPagerAdapter

    private val viewModel: ContactsViewModel by lazy {
        ViewModelProvider(this)[ContactsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val args = arguments?.let { ContactDetailFragmentArgs.fromBundle(it) }
        // The contact id argument is required; without arguments this line throws.
        val contactId = args?.contactId!!
        viewModel.loadContact(contactId)
        // Puts the loaded contact's name into the title view in the app bar.
        viewModel.getContact().observeNonNull(this) { contact ->
            contactInfoBinding.titleText.setText(contact.name)
        }
        val titles = arrayOf(
            getString(R.string.contact_detail_info_tab_title),
            getString(R.string.contact_detail_notes_tab_title)
        )
        // The child fragment manager makes this fragment own the tab pages; the order of the
        // titles gives the tab order, info first and notes second.
        pagerAdapterContact = ContactDetailPagerAdapter(childFragmentManager, titles, contactId)

        _binding = FragmentContactDetailBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before the bindings are cleared, because the removal reads their root views.
        hideAppBarViews()

        _binding = null
        _contactInfoBinding = null
        _tabBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Clears the activity title on every resume, so only the inserted name view shows.
        requireActivity().setTitle("")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Observes each view's lifecycle, so the ON_CREATE callback below runs once the view exists.
        viewLifecycleOwnerLiveData.observe(this) { it?.lifecycle?.addObserver(this) }
    }

    /*
      * Runs on the ON_CREATE lifecycle event and adds the title and tab views to the app bar
      */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onActivityCreated() {
        appBarLayout = requireActivity().findViewById(R.id.main_app_bar)

        _contactInfoBinding =
            LayoutTitleContactsDetailAppBarBinding.inflate(layoutInflater, appBarLayout, false)
        _tabBinding = TabLayoutBinding.inflate(layoutInflater, appBarLayout, false)

        showAppBarViews()

        binding.pagerContacts.apply {
            adapter = pagerAdapterContact
        }

        tabBinding.root.apply {
            // Builds the tabs from the pager adapter's titles, so the adapter has to be set on the
            // pager first.
            setupWithViewPager(binding.pagerContacts)
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab) {}
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Selecting a tab moves the pager to the same position.
                    binding.pagerContacts.currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}
            })
        }
    }

    /*
    * Removes specific views from the AppBarLayout
    */
    fun hideAppBarViews() {

        appBarLayout.removeView(contactInfoBinding.root)
        appBarLayout.removeView(tabBinding.root)
    }

    /*
     * Adds specific views programmatically to the AppBarLayout
     */
    fun showAppBarViews() {
        requireActivity().setTitle("")
        // Added after the app bar's existing children, with the title first and the tabs below it.
        appBarLayout.addView(contactInfoBinding.root)
        appBarLayout.addView(tabBinding.root)
    }

    companion object
}

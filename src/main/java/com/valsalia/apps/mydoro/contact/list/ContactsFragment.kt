/*
 * Shows the contacts for the senior id held in PreferenceStore in a scrolling list, and moves on
 * to a contact's detail or to contact creation. The adapter is built once in onCreate. The view
 * binding lives from onCreateView until onDestroyView. onCreateView asks ContactsViewModel to load
 * and subscribes to its results before onViewCreated wires up the list and the add button. Either
 * a contact list or an error hides the progress indicator.
 */
package com.valsalia.apps.mydoro.contact.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts3.ContactsAdapter
import app.contacts3.ContactsDirections
import app.contacts3.OnContactClickListener
import app.core2.ImageLoader
import app.core2.PreferenceStore
import app.databinding.FragmentContactsBinding
import app.entity.EntityContact
import app.navigation.NavigationFragment
import app.navigation.observeNonNull
import app.contacts.ContactsViewModel
import com.valsalia.apps.mydoro.senior.R

class ContactsFragment:NavigationFragment(){

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment holds no view
     * references once its view is gone.
     */
    private var binding:FragmentContactsBinding?=null

    private lateinit var contactAdapter:ContactsAdapter

    /**
     * Created on first use with the fragment as owner, so the same view model outlives recreations
     * of the fragment's view.
     */
    private val viewModelLazy:ContactsViewModel by lazy{
        ViewModelProvider(this).get(ContactsViewModel::class.java)
    }

    fun getTitleText():String{
        return getString(R.string.title_fragment_contacts)
    }

    /**
     * Throws NullPointerException if called while binding is null, that is, outside the view's
     * lifetime.
     */
    private fun requireBinding():FragmentContactsBinding{
        return binding!!
    }

    private fun getViewModel():ContactsViewModel{
        return viewModelLazy
    }

    private fun navigateToCreateContact(view: View){
        navigateToFragment(R.id.create_contact_fragment)
    }

    private fun observeViewModel(){

        val preferenceStore=PreferenceStore.get(requireActivity())

        // Runs on every onCreateView, so each recreation of the view asks for the contacts again.
        getViewModel().loadContacts(preferenceStore.seniorId)

        getViewModel().getContacts().observeNonNull(this@ContactsFragment) {
            // Both the contacts path and the error path hide the progress indicator, so it
            // disappears whichever one arrives.
            requireBinding().progressContacts.visibility=View.GONE
            contactAdapter.submitList(it)
        }

        getViewModel().getError().observeNonNull(this@ContactsFragment) {
            requireBinding().progressContacts.visibility=View.GONE
        }

    }

    private fun setupContactAdapter(){
        val onContactClickListener=object:OnContactClickListener{
            override fun onContactClick(phoneContact: EntityContact) {
                // Only the contact's id goes to the detail screen, through the generated
                // navigation action.
                navigateToDirections(ContactsDirections.actionContactsToContactDetail(phoneContact.id))
            }
        }

        val imageLoader=ImageLoader.getInstance(requireActivity())

        // Built in onCreate rather than with the view, so the same adapter and its submitted list
        // are reused when the view is recreated.
        contactAdapter= ContactsAdapter(imageLoader,onContactClickListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupContactAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding=FragmentContactsBinding.inflate(inflater,container,false)

        observeViewModel()

        // Sets the host activity's title each time the view is created.
        requireActivity().title=getTitleText()

        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding=null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding().apply{
            recyclerContacts.apply{
                adapter=contactAdapter
                layoutManager= LinearLayoutManager(context)
                addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL))
            }

            // The method reference receives the clicked view, which navigateToCreateContact does
            // not use.
            fabCreateContact.setOnClickListener(::navigateToCreateContact)
        }
    }

}

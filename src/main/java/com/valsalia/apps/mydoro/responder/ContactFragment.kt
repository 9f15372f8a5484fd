/*
 * Either forwards straight to the empty add form or loads the senior's contacts from the local
 * database into a chooser list. The loaded list is kept in contacts, so the chooser's position
 * callback can look up the picked contact. It then routes that contact by how many numbers and
 * addresses it has.
 */
package com.valsalia.apps.mydoro.responder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.core2.ImageLoader
import app.core2.PreferenceStore
import app.core2.toApiContact
import app.databinding.ChooseContactBinding
import app.navigation.NavigationFragment
import app.responder.ContactChooserAdapter
import app.responder.ContactFragmentDirections
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.senior.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Destination `responder_add_contact`, where adding an outside helper starts. With
 * `arg_should_pick_contact` it lists the senior's contacts to pick the helper from; without, it
 * opens the empty form in its own place.
 */
class ContactFragment : NavigationFragment(), ContactChooserAdapter.ContactSelectionListener {
    private var binding: ChooseContactBinding? = null
    private val getBinding get() = binding!!
    /**
     * The same list the adapter shows, so a position from the adapter indexes it directly.
     */
    private var contacts: List<ApiContact> = emptyList()
    /**
     * The database load, disposed in onDestroyView.
     */
    private var disposable: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ChooseContactBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without the flag, the form replaces this destination. Popping responder_add_contact
        // inclusively means Back skips past this screen, and the return keeps the contact load
        // from starting.
        if (!requireArguments().getBoolean("arg_should_pick_contact", false)) {
            val directions = ContactFragmentDirections.actionContactsToAddContactManually()
            NavHostFragment.findNavController(this).navigate(
                directions.actionId, directions.arguments,
                NavOptions.Builder().setPopUpTo(R.id.responder_add_contact, true).build()
            )
            return
        }

        val appUtil = PreferenceStore.get(requireContext())
        getBinding.progressResponderChooseContact.root.visibility = View.VISIBLE
        // The query and the mapping to ApiContact run on io, and the list is shown on the main
        // thread.
        disposable = BaseApplication.databaseLazy.contactDao()
            .getContactsBySeniorId(appUtil.getUserId())
            .map { list -> list.map { it.toApiContact() } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                contacts = list
                getBinding.progressResponderChooseContact.root.visibility = View.GONE
                getBinding.recyclerResponderChooseContact.adapter =
                    ContactChooserAdapter(list, this, ImageLoader.getInstance(requireContext()), appUtil)
            }, {
                // On error only the progress is hidden, which leaves the list empty and contacts
                // empty.
                getBinding.progressResponderChooseContact.root.visibility = View.GONE
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops a load that is still running from touching the binding after it is cleared.
        disposable?.dispose()
        binding = null
    }

    /**
     * A contact with several numbers goes on to the phone choice, else one with several email
     * addresses to the email choice, else straight to the form filled with the contact.
     */
    override fun onContactSelected(position: Int) {
        val contact = contacts[position]
        val directions = when {
            // orEmpty counts a null list as 0. Phones are checked first: a contact with two
            // numbers and two addresses goes to the phone choice, and one with one number and
            // three addresses goes to the email choice.
            contact.phoneList.orEmpty().size > 1 ->
                ContactFragmentDirections.actionContactListToChoosePhoneFragment(contact)
            contact.emailList.orEmpty().size > 1 ->
                ContactFragmentDirections.actionContactListToChooseEmailFragment(contact, 0)
            else -> ContactFragmentDirections.actionContactsToAddContactManually(contact, 0, 0)
        }
        navigateToFragment(directions.actionId, directions.arguments)
    }
}

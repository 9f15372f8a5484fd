/*
 * Collects a new contact from a form and sends it through a shared view model, then leaves the
 * screen on success or shows an error and lets the user retry. onCreateView builds the phone and
 * email adapters and inflates the binding. onViewCreated attaches those adapters to their lists
 * and starts the view-model observers. The save menu item checks the name before submitContact
 * builds an ApiContact from every field. saveContact, observeViewModel and successMessage are
 * open, so a subclass can reuse the form with a different request and message.
 */
package com.valsalia.apps.mydoro.contact.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.api.models.ContactAddress
import com.valsalia.apps.mydoro.api.models.ContactEmail
import com.valsalia.apps.mydoro.api.models.ContactPhone
import com.valsalia.apps.mydoro.senior.R
import app.contacts.ContactFieldAdapter
import app.contacts.ContactsViewModel
import app.databinding.CreateContactBinding
import app.navigation.NavigationFragment
import app.navigation.observeNonNull
import app.navigation.observeWithOwner
import app.core2.PreferenceStore
import app.responder.ErrorDialogHelper
import util.textValue

open class CreateContactFragment : NavigationFragment() {

    private var _binding: CreateContactBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is set only
     * between those two calls.
     */
    protected val binding: CreateContactBinding get() = _binding!!

    /**
     * Built in onCreateView and attached to the lists in setupRecyclerViews; a subclass can fill
     * them with replaceItems.
     */
    protected lateinit var phoneAdapter: ContactFieldAdapter
    protected lateinit var emailAdapter: ContactFieldAdapter

    /**
     * String resource shown as a toast when the saved signal arrives.
     */
    open val successMessage: Int = R.string.contact_created

    /**
     * Kept so the error observer can re-enable the item that was disabled on submit; it is null
     * until the first submit.
     */
    private var saveMenuItem: MenuItem? = null

    /**
     * Scoped to this fragment, so the observers and any subclass share one instance for loading,
     * saving and results.
     */
    protected val viewModel: ContactsViewModel by lazy {
        ViewModelProvider(this)[ContactsViewModel::class.java]
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_contact_create, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        phoneAdapter = ContactFieldAdapter(requireActivity(), ContactFieldAdapter.AdapterType.PHONE)
        emailAdapter = ContactFieldAdapter(requireActivity(), ContactFieldAdapter.AdapterType.EMAIL)
        _binding = CreateContactBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_add_create_contact -> {
                // Only the name is required. An empty name sets a field error and leaves the item
                // enabled, so the user can correct it and tap again.
                if (binding.editNameContact.text!!.isEmpty()) {
                    binding.editNameContact.error = getString(R.string.error_field_required)
                } else {
                    saveMenuItem = item
                    // Disabled so a second tap can't send another request while one is pending.
                    // Only the error observer enables it again, because on success the screen is
                    // popped.
                    item.isEnabled = false
                    submitContact()
                }
                // Both branches report the selection as handled.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true)
        setupRecyclerViews()
        observeViewModel()
    }

    private fun submitContact() {
        // The progress bar stays visible until the error observer hides it; on success the screen
        // closes instead.
        binding.progressBar.visibility = View.VISIBLE
        val name = binding.editNameContact.text.toString()
        // Only entries the adapter returns from getNonEmptyEntries are sent, and each pair is
        // passed in order to the ContactEmail constructor.
        val emails = emailAdapter
            .getNonEmptyEntries()
            .map { ContactEmail(it.first, it.second) }
        val phones = phoneAdapter
            .getNonEmptyEntries()
            .map { ContactPhone(it.first, it.second) }
        val addresses = buildAddresses()
        val description = binding.descriptionEdit.text?.toString()
        // Arguments are positional, in this order: id, name, a flag, emails, phones, addresses, a
        // flag, description.
        val contact = ApiContact(
            0,
            name,
            false,
            emails,
            phones,
            addresses,
            false,
            description,
        )
        // The senior's id travels with every save or update request.
        val seniorId = PreferenceStore.get(requireContext()).seniorId
        // Goes through the open saveContact, so a subclass can choose create or update with the
        // same payload.
        saveContact(contact, seniorId)
    }

    open fun saveContact(contact: ApiContact, seniorId: Int) {
        viewModel.saveContact(seniorId, contact)
    }

    open fun observeViewModel() {
        // On the saved signal it shows successMessage and pops the back stack, so the menu item is
        // not re-enabled.
        viewModel.getSaved().observeWithOwner(this) {
            showToast(successMessage)
            popBackStack()
        }
        // Hides the progress bar, shows the error in a dialog and re-enables the stored menu item,
        // so the user can retry.
        viewModel.getError().observeNonNull(this) {
            binding.progressBar.visibility = View.GONE
            ErrorDialogHelper.showError(requireActivity(), it)
            saveMenuItem?.isEnabled = true
        }
    }

    private fun setupRecyclerViews() {
        binding.phoneList.apply {
            adapter = phoneAdapter
            layoutManager = LinearLayoutManager(requireActivity())
        }

        binding.emailList.apply {
            adapter = emailAdapter
            layoutManager = LinearLayoutManager(requireActivity())
        }
    }

    private fun buildAddresses(): List<ContactAddress> {
        // An address is sent if the street, city or zip field has text. For example, a zip alone
        // gives one address with an empty street and city.
        val hasAddress = binding.itemAddressEditText.inputAddressText.textValue().isNotEmpty() ||
                binding.itemAddressEditText.inputCityText.textValue().isNotEmpty() ||
                binding.itemAddressEditText.inputZipText.textValue().isNotEmpty()
        if (!hasAddress) {
            return emptyList()
        }
        // At most one address is built, because the form has a single set of address fields.
        return listOf(
            ContactAddress(
                street = binding.itemAddressEditText.inputAddressText.text.toString(),
                zipCode = binding.itemAddressEditText.inputZipText.text.toString(),
                city = binding.itemAddressEditText.inputCityText.text.toString(),
            )
        )
    }
}

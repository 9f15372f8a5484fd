/*
 * Shows one contact's phones, addresses and emails as a single list, and lets the user delete or
 * edit that contact. onCreateView reads the contact id from the arguments and subscribes to the
 * local database query. It rebuilds contactInfoItems on the main thread, and the
 * ContactInfoAdapter reads that list in place. onViewCreated attaches the adapter to the
 * RecyclerView. Deleting goes through a confirm dialog, then the server call, then removal of the
 * local row. The query subscription lives from onCreateView to onDestroyView, while the delete
 * subscription lasts until onDestroy.
 */
package app.contacts2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.api.ApiClient
import app.core.logError
import app.core.reportError
import app.core2.LabelMaps
import app.core2.PreferenceStore
import app.databinding.FragmentContactTabInfoBinding
import app.navigation.NavigationFragment
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ContactDetailFragment : NavigationFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no views between
     * destroying the view and creating it again.
     */
    private var _binding: FragmentContactTabInfoBinding? = null

    /**
     * A new one is made in each onCreateView, because a disposed CompositeDisposable disposes at
     * once anything later added to it.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    private lateinit var contactInfoAdapter: ContactInfoAdapter
    /**
     * The adapter is given this same list object, so rows change by filling this list and then
     * calling notifyDataSetChanged. The list outlives the view and is cleared before every
     * rebuild.
     */
    private val contactInfoItems = mutableListOf<ContactInfo>()

    /**
     * Kept outside compositeDisposable, so a delete that is still running is not cut off when only
     * the view is destroyed.
     */
    private var deleteSubscription: Disposable? = null

    /**
     * Throws if read before onCreateView inflates the layout or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_contact_detail, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete_contact -> {
                // This is the same key that newInstance writes.
                val contactId = requireArguments().getInt("ARGUMENT_CONTACT_ID")

                val context = requireActivity()

                val dialog = EnhancedDialog(context)
                    .showConfirm(R.string.title_dialog_delete_contact, R.string.message_dialog_delete_contact)

                // The button is disabled at once so repeated taps cannot start a second delete.
                // doFinally turns it back on whether the call succeeds or fails.
                dialog.getPositiveButton()?.setOnClickListener { buttonPositive ->
                    buttonPositive.isEnabled = false

                    // andThen starts the database step only after the server delete completes, so
                    // the local row is removed only on server success. Both steps run on the io
                    // scheduler, and results come back on the main thread.
                    deleteSubscription = ApiClient.getService()
                        .deleteContact(PreferenceStore.get(context).seniorId, contactId)
                        .andThen(Completable.fromAction { BaseApplication.databaseLazy.contactDao().deleteById(contactId) })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally { buttonPositive.isEnabled = true }
                        .subscribe({

                            // The fragment may have been detached while the request ran, so the
                            // dialog and navigation calls are made only while it is still added.
                            if (isAdded) {
                                dialog.dismissIfVisible()
                                popBackStack()
                            }
                        }, { throwable ->

                            throwable.reportError()

                            if (isAdded) {
                                dialog.dismissIfVisible()
                                Toast.makeText(requireActivity(), "Could not delete contact.", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        })
                }

                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Paired with setHasOptionsMenu(false) in onDestroyView, so the delete menu exists only
        // while the view does.
        setHasOptionsMenu(true)

        compositeDisposable = CompositeDisposable()

        contactInfoAdapter = ContactInfoAdapter(contactInfoItems)

        val contactId = requireArguments().getInt("ARGUMENT_CONTACT_ID")

        // The query result is dropped by compositeDisposable in onDestroyView, so no update reaches a
        // destroyed view.
        compositeDisposable.add(BaseApplication.databaseLazy.contactDao().getContactById(contactId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ contactWithInfo ->

                contactInfoItems.clear()

                // Sections are added in the order phones, addresses, emails. For example, two
                // phones, one address and one email give Phone(first), Phone(last), Unspecified,
                // Address(first, last), Unspecified, Email(first, last).
                contactWithInfo.phoneList?.let { phoneList ->

                    if (!phoneList.isEmpty()) {

                        // The list is non-empty here, so first() and last() cannot throw. A single
                        // phone gets both flags; the adapter uses isFirst to show the icon on a
                        // section's first row.
                        contactInfoItems += phoneList
                            .map { entityContactPhone ->

                                val phoneType = LabelMaps.getPhoneTypeLabel(requireContext(), entityContactPhone.phoneType)
                                val number = entityContactPhone.number

                                ContactInfo.Phone(phoneType, number)
                            }.also { list ->

                                list.first().isFirst = true
                                list.last().isLast = true
                            }

                        // Unspecified becomes the divider row, which is view type 3 in the
                        // adapter.
                        contactInfoItems += ContactInfo.Unspecified
                    }
                }

                contactWithInfo.addressList?.let { addressList ->

                    if (!addressList.isEmpty()) {

                        // Entries with no street, city or zip code are dropped. Any missing field
                        // in a remaining entry becomes an empty string.
                        contactInfoItems += addressList
                            .filter { !(it.street == null && it.city == null && it.zipCode == null) }
                            .map { entityContactAddress ->

                                val street = entityContactAddress.street ?: ""
                                val city = entityContactAddress.city ?: ""
                                val zipCode = entityContactAddress.zipCode ?: ""

                                // The constructor order is street, zipCode, city.
                                ContactInfo.Address(street, zipCode, city)
                            }
                            .also { list ->

                                // every address may have been filtered out
                                list.firstOrNull()?.isFirst = true
                                list.lastOrNull()?.isLast = true
                            }

                        contactInfoItems += ContactInfo.Unspecified
                    }
                }

                contactWithInfo.emailList?.let { emailList ->

                    if (!emailList.isEmpty()) {

                        // Emails are the last section, so no divider follows them.
                        contactInfoItems += emailList
                            .map { entityContactEmail ->

                                val emailType = LabelMaps.getEmailTypeLabel(requireContext(), entityContactEmail.emailType)
                                val email = entityContactEmail.emailAddress

                                ContactInfo.Email(emailType, email)
                            }.also { list ->

                                list.first().isFirst = true
                                list.last().isLast = true
                            }
                    }
                }

                // Refreshes the whole list, because the items were cleared and rebuilt rather than
                // changed one by one.
                contactInfoAdapter.notifyDataSetChanged()

            }, { throwable ->

                throwable.logError("Could not get contact info for contact with id $contactId.")
            })
        )

        // The binding is inflated after the query is subscribed. Query results are delivered
        // through the main-thread scheduler, and the adapter is attached in onViewCreated.
        _binding = FragmentContactTabInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = binding.recyclerContactInfo
        recyclerView.adapter = contactInfoAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        binding.fabEditContact.setOnClickListener {

            val contactId = requireArguments().getInt("ARGUMENT_CONTACT_ID")

            // The id travels to the edit screen under the key contact_id, the same key that
            // ContactDetailFragmentArgs.fromBundle reads.
            navigateToDirections(
                ContactDetailFragmentDirections.actionContactDetailToEditContact(contactId)
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        compositeDisposable.dispose()

        setHasOptionsMenu(false)

        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()

        // A delete still running when the fragment itself is destroyed is cancelled here, and its
        // doFinally still runs.
        deleteSubscription?.dispose()
    }

    companion object {

        /**
         * Stores the id under ARGUMENT_CONTACT_ID, the key that onCreateView, the delete action
         * and the edit button read.
         */
        fun newInstance(contactId: Int): ContactDetailFragment {

            val contactInfoFragment = ContactDetailFragment()

            val args = Bundle()
            args.putInt("ARGUMENT_CONTACT_ID", contactId)
            contactInfoFragment.arguments = args

            return contactInfoFragment
        }
    }
}

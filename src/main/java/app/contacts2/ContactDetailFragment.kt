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
import f9.b_2
import f9.c_2

class ContactDetailFragment : NavigationFragment() {

    private var _binding: FragmentContactTabInfoBinding? = null

    private lateinit var compositeDisposable: b_2

    private lateinit var contactInfoAdapter: ContactInfoAdapter
    private val contactInfoItems = mutableListOf<ContactInfo>()

    private var deleteSubscription: c_2? = null

    private val binding get() = _binding!!

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_contact_detail, menu)
    }

    override fun X0(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_delete_contact -> {
                // Reads the key set by newInstance, not "contact_id" from
                // ContactDetailFragmentArgs.
                val contactId = K1().getInt("ARGUMENT_CONTACT_ID")

                val context = requireActivity()

                val dialog = EnhancedDialog(context)
                    .show(R.string.title_dialog_delete_contact, R.string.message_dialog_delete_contact)

                dialog.positiveButton?.setOnClickListener { buttonPositive ->
                    buttonPositive.isEnabled = false

                    deleteSubscription = ApiClient.getService()
                        .deleteContact(PreferenceStore.get(context).currentVersionCode, contactId)
                        .x(x9.a_2.c())
                        .q(e9.a_2.a())
                        .j { buttonPositive.isEnabled = true }
                        .v({

                            // The request can finish after the fragment is detached, so UI work
                            // only runs while still added.
                            if (u0()) {
                                dialog.dismissIfVisible()
                                N1().M1().V0()
                            }
                        }, { throwable ->

                            throwable.reportError()

                            if (u0()) {
                                dialog.dismissIfVisible()
                                Toast.makeText(requireActivity(), "Could not delete contact.", Toast.LENGTH_SHORT)
                                    .show()
                            }
                        })
                }

                return true
            }

            else -> return super.X0(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        V1(true)

        compositeDisposable = b_2()

        contactInfoAdapter = ContactInfoAdapter(contactInfoItems)

        val contactId = K1().getInt("ARGUMENT_CONTACT_ID")

        // The query result is dropped by compositeDisposable in Q0, so no update reaches a
        // destroyed view.
        compositeDisposable.c(BaseApplication.databaseLazy.contactDao().getContactWithInfo(contactId)
            .v(x9.a_2.c())
            .j(e9.a_2.a())
            .r({ contactWithInfo ->

                contactInfoItems.clear()

                contactWithInfo.phoneList?.let { phoneList ->

                    if (!phoneList.isEmpty()) {

                        // The list is non-empty here, so first() and last() cannot throw.
                        contactInfoItems += phoneList
                            .map { entityContactPhone ->

                                val phoneType = LabelMaps.getPhoneTypeLabel(requireContext(), entityContactPhone.phoneType)
                                val number = entityContactPhone.number

                                ContactInfo.PhoneInfo(phoneType, number)
                            }.also { list ->

                                list.first().first = true
                                list.last().last = true
                            }

                        // A divider follows the phone and address sections but not the last one,
                        // email.
                        contactInfoItems += ContactInfo.Unspecified
                    }
                }

                contactWithInfo.addressList?.let { addressList ->

                    if (!addressList.isEmpty()) {

                        contactInfoItems += addressList
                            .filter { !(it.street == null && it.city == null && it.zipCode == null) }
                            .map { entityContactAddress ->

                                val street = entityContactAddress.street ?: ""
                                val city = entityContactAddress.city ?: ""
                                val zipCode = entityContactAddress.zipCode ?: ""

                                ContactInfo.AddressInfo(street, zipCode, city)
                            }
                            .also { list ->

                                // every address may have been filtered out
                                list.firstOrNull()?.first = true
                                list.lastOrNull()?.last = true
                            }

                        contactInfoItems += ContactInfo.Unspecified
                    }
                }

                contactWithInfo.emailList?.let { emailList ->

                    if (!emailList.isEmpty()) {

                        contactInfoItems += emailList
                            .map { entityContactEmail ->

                                val emailType = LabelMaps.getEmailTypeLabel(requireContext(), entityContactEmail.emailType)
                                val email = entityContactEmail.emailAddress

                                ContactInfo.EmailInfo(emailType, email)
                            }.also { list ->

                                list.first().first = true
                                list.last().last = true
                            }
                    }
                }

                // The adapter holds this same list instance, so mutating it and notifying is
                // enough.
                contactInfoAdapter.notifyDataSetChanged()

            }, { throwable ->

                throwable.logError("Could not get contact info for contact with id $contactId.")
            })
        )

        // The query subscribes before the view exists; the adapter is already created, so early
        // results are kept and shown once attached.
        _binding = FragmentContactTabInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = binding.recyclerContactInfo
        recyclerView.adapter = contactInfoAdapter
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        binding.fabEditContact.setOnClickListener {

            val contactId = K1().getInt("ARGUMENT_CONTACT_ID")

            navigateToDirections(
                ContactDetailFragmentDirections.actionContactDetailToEditContact(contactId)
            )
        }
    }

    override fun Q0() {
        super.Q0()

        compositeDisposable.e()

        V1(false)

        // Cleared so the binding does not outlive the view; binding throws if used after this.
        _binding = null
    }

    override fun Z0() {
        super.Z0()

        // The delete request is disposed separately since it is not in compositeDisposable and
        // should outlive view destruction.
        deleteSubscription?.e()
    }

    companion object {

        fun newInstance(contactId: Int): ContactDetailFragment {

            val contactInfoFragment = ContactDetailFragment()

            val args = Bundle()
            args.putInt("ARGUMENT_CONTACT_ID", contactId)
            contactInfoFragment.T1(args)

            return contactInfoFragment
        }
    }
}

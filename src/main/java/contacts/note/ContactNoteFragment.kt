/*
 * Shows a contact's note in a one-row list and opens the contact editor from a floating button.
 * The contact id travels in the fragment arguments. onCreateView starts loading that contact and
 * observes it, copying its description into a list that the adapter reads by reference.
 * onViewCreated then attaches that adapter and the button handler to the inflated binding.
 */
package contacts.note

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.contacts.ContactsViewModel
import app.contacts2.ContactDetailFragmentDirections
import app.databinding.FragmentContactTabNotesBinding
import app.navigation.NavigationFragment
import app.navigation.observeNonNull

class ContactNoteFragment : NavigationFragment() {

    private var binding: FragmentContactTabNotesBinding? = null
    private val viewModel: ContactsViewModel by lazy { ViewModelProvider(this).get(ContactsViewModel::class.java) }
    private lateinit var contactNoteAdapter: NoteAdapter
    /**
     * Shared with the adapter, which keeps this same instance; it holds at most one note.
     */
    private val noteList: ArrayList<String> = arrayListOf()
    companion object {
        private const val ARGUMENT_CONTACT_ID = "ARGUMENT_CONTACT_ID"

        fun newInstance(contactId: Int): ContactNoteFragment {
            val fragment = ContactNoteFragment()
            // The id lives in the arguments so it survives the fragment being recreated.
            fragment.arguments = Bundle().apply { putInt(ARGUMENT_CONTACT_ID, contactId) }
            return fragment
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        contactNoteAdapter = NoteAdapter(noteList)
        val contactId = requireArguments().getInt(ARGUMENT_CONTACT_ID)

        viewModel.loadContact(contactId)

        viewModel.getContact().observeNonNull(this) { contact ->
            contact.description?.let {
                noteList.clear()
                noteList.add(it)
                contactNoteAdapter.notifyDataSetChanged()
            }
        }

        binding = FragmentContactTabNotesBinding.inflate(inflater, container, false)
        val root = binding!!.root

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped here so the view hierarchy is not held past its life; binding is only valid
        // between onCreateView and onDestroyView.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val contactNotesRecyclerView = binding!!.recyclerContactNotes

        with(contactNotesRecyclerView) {
            adapter = contactNoteAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        binding!!.fabEditContact.setOnClickListener(::openNoteEditor)
    }

    private fun openNoteEditor(view: View) {
        val contactId = requireArguments().getInt(ARGUMENT_CONTACT_ID)
        navigateToDirections(ContactDetailFragmentDirections.actionContactDetailToEditContact(contactId))
    }
}

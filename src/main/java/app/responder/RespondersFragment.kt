/*
 * Shows the senior's responders in a reorderable list and the non-responders in a second list, and
 * navigates to edit and add screens. onCreate builds the view model, the preferences, both
 * adapters and the admin LiveData; onViewCreated then wires the RecyclerViews and observes
 * connectivity, admin status and both lists. Admin status gates drag reordering, the add button
 * and the non-responder adapter, and a drag sends new priorities through the view model. Adding
 * goes through a bottom sheet; the contacts route first asks for READ_CONTACTS and resumes in
 * onRequestPermissionsResult. Subclasses supply the admin check and the count text.
 */
package app.responder

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import app.core2.PreferenceStore
import app.databinding.ResponderOverviewBinding
import app.model.NonResponderListItem
import app.model.ResponderListItem
import app.model.ResponderPriorities
import app.model.ResponderPriority
import app.navigation.ToolbarFragment
import app.navigation.asMediator
import app.platform.isAndroid
import com.valsalia.apps.mydoro.senior.R
import com.valsalia.apps.mydoro.utils.SnackbarNoSwipeBehavior
import com.google.android.material.snackbar.Snackbar

/**
 * The [RespondersFragment] class represents a Fragment to show a list of
 * responders. It binds a list of [ResponderListItem] to a RecyclerView.
 */
abstract class RespondersFragment : ToolbarFragment() {
    /**
     * Both fields are set in onCreate, and reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var respondersViewModel: RespondersViewModel
    lateinit var appUtil: PreferenceStore

    private lateinit var respondersAdapter: RespondersListAdapter
    private lateinit var nonRespondersAdapter: NonRespondersListAdapter
    /**
     * Opens the edit screen. CONTACT_ID and USER_ID are added only when contactId or relativeId is
     * non-null, so an item with just one of them arrives with just that key, while SENIOR_ID is
     * always set.
     */
    private val responderClickListener: (ResponderListItem) -> Unit = {
        Bundle().apply {
            it.contactId?.let { id ->
                putInt("CONTACT_ID", id)
            }
            it.relativeId?.let { id ->
                putInt("USER_ID", id)
            }
            putInt("SENIOR_ID", it.seniorId)
        }.also { bundle ->
            NavHostFragment.findNavController(this).navigate(
                R.id.edit_responder_fragment,
                bundle
            )
        }
    }

    /**
     * Opens the add screen for this relative only while the responders adapter holds fewer than 5
     * rows. With 4 rows it navigates, and with 5 it shows a toast instead.
     */
    private val nonResponderClickListener: (NonResponderListItem) -> Unit = {
        if (respondersAdapter.itemCount < 5) {
            Bundle().apply {
                putInt("RELATIVE_ID",it.relativeId)
            }.also { bundle ->
                NavHostFragment.findNavController(this).navigate(R.id.responder_add_ixletra_fragment,bundle)
            }
        }else{
            Toast.makeText(requireContext(), R.string.text_responders_is_full, Toast.LENGTH_SHORT).show()
        }
    }

    private val priorityChangeListener = object : PriorityChangeListener {
        override fun onPriorityChanged(updatedList: List<ResponderListItem>) {
            // The user cannot cancel this dialog; it stays up until the first result arrives.
            val dialog = AlertDialog.Builder(requireContext())
                .setMessage(R.string.text_changing_priority)
                .setCancelable(false)
                .show()

            // Priorities are 1-based list positions, so a reordered list [B, A, C] yields B=1,
            // A=2, C=3.
            val priorities = ResponderPriorities(updatedList.map { responder ->
                ResponderPriority(responder.responderId, updatedList.indexOf(responder) + 1)
            })

            // The result is observed through viewLifecycleOwner, which ties the callback to the
            // view. A success needs no further action, while a failure shows either a dialog or a
            // toast.
            respondersViewModel
                .updateResponderPriorities(appUtil.seniorId, priorities)
                .asMediator()
                .observe(viewLifecycleOwner) { result ->
                    dialog.dismiss()

                    //error handling, 499 means no network connection
                    if (result.code == 499) {
                        AlertDialog.Builder(requireContext())
                            .setTitle(R.string.no_network_alert_title)
                            .setMessage(R.string.no_network_alert_message)
                            .setNeutralButton(R.string.ok, null)
                            .show()
                    } else if (!result.isSuccessful) {
                        // Any other unsuccessful code gets a generic long toast.
                        Toast.makeText(
                            requireContext(),
                            R.string.text_error_something_went_wrong,
                            Toast.LENGTH_LONG
                        ).show()
                    }

                }
        }
    }

    /**
     * Created once in onCreate, so the same LiveData is observed again each time the view is
     * recreated.
     */
    private lateinit var isAdminLiveData: LiveData<Boolean>
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Kept so that a later connectivity change can dismiss the indefinite snackbar.
     */
    private var snackbar: Snackbar? = null
    private var binding: ResponderOverviewBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; it is protected so that subclasses can
     * use it too.
     */
    protected val getBinding
        get() = binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        respondersViewModel = ViewModelProvider(this)[RespondersViewModel::class.java]
        appUtil = PreferenceStore.get(requireActivity())

        // Instantiate list of responder adapter
        respondersAdapter = RespondersListAdapter(responderClickListener, priorityChangeListener)

        nonRespondersAdapter = NonRespondersListAdapter(nonResponderClickListener)
        isAdminLiveData = observeIsAdmin(appUtil.seniorId, appUtil.userId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ResponderOverviewBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the REQUEST_READ_CONTACTS request is handled here. The add screen opens either way,
        // with arg_should_pick_contact true only if the first result is a grant, and false when
        // the array is empty, as happens when the request is interrupted.
        if (requestCode == REQUEST_READ_CONTACTS) {
            val shouldEnable =
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED

            val args = Bundle().apply {
                putBoolean("arg_should_pick_contact", shouldEnable)
            }

            navigateToFragment(R.id.responder_add_contact, args)
        }
    }

    override fun onResume() {
        super.onResume()

        // When isAndroid() holds, focus is placed on focusGhostView on every resume.
        if (isAndroid()) {
            getBinding.focusGhostView.requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The block returns the touch callback so that the admin observer below can turn dragging
        // on or off.
        val itemTouchCallback = getBinding.recyclerResponders.let { view ->
            view.adapter = respondersAdapter
            view.addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
            val callback = ResponderItemTouchCallback(respondersAdapter)
            itemTouchHelper = ItemTouchHelper(callback).apply {
                attachToRecyclerView(view)
            }
            callback
        }

        getBinding.recyclerNonResponders.let { view ->
            view.adapter = nonRespondersAdapter
            view.addItemDecoration(
                DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            )
        }

        // A false flag shows an indefinite yellow snackbar that cannot be swiped away, and a true
        // flag dismisses it.
        respondersViewModel.enabledFlag.asMediator().observe(viewLifecycleOwner) { enabled ->
            if (enabled) {
                snackbar?.dismiss()
            } else {

                snackbar =
                    Snackbar.make(
                        view,
                        R.string.no_network_status_message,
                        Snackbar.LENGTH_INDEFINITE
                    ).apply {
                        behavior = SnackbarNoSwipeBehavior()
                        setTextColor(resources.getColor(android.R.color.black, null))
                        setBackgroundTint(resources.getColor(R.color.yellow, null))
                    }

                snackbar?.show()
            }
        }

        // Dragging must be switched on both the touch callback and the adapter. Non-admins also
        // lose the add button entirely, since it is set to GONE.
        isAdminLiveData.observe(viewLifecycleOwner) { isAdmin ->
            itemTouchCallback.setDragEnabled(isAdmin)

            respondersAdapter.isDragEnabled = isAdmin
            nonRespondersAdapter.isAdmin = isAdmin

            getBinding.addResponderButton.visibility = if (isAdmin) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // Each emission replaces the responder rows, updates the count text and keeps the add
        // button enabled only below 5 responders, so it is enabled at 4 and disabled at 5.
        respondersViewModel.getResponderItems(
            appUtil.seniorId
        ).observe(viewLifecycleOwner) { responderItems ->

            (getBinding.recyclerResponders.adapter as RespondersListAdapter)
                .apply {
                    setItems(responderItems)
                }

            getBinding.textResponderOverviewDescription.text =
                formatRespondersCount(responderItems.size)

            getBinding.addResponderButton.isEnabled = responderItems.size < 5
        }

        getBinding.addResponderButton.setOnClickListener {
            showAddOptions()
        }
        // Each emission gives the non-responder adapter the full new list.
        respondersViewModel.getResponderList(appUtil.seniorId).observe(viewLifecycleOwner){ noResponderList->
            (getBinding.recyclerNonResponders.adapter as NonRespondersListAdapter)
                .apply {
                    setItems(noResponderList)
                }
        }
    }

    override val toolbarTitle: String
        get() = resources.getString(R.string.title_fragment_responders)

    /**
     * Called once from onCreate with the stored senior and user ids, and its result drives all
     * admin gating.
     */
    abstract fun observeIsAdmin(senior: Int, user: Int): LiveData<Boolean>

    /**
     * Gets the current number of responders, such as 3, and returns the description text shown
     * above the list.
     */
    abstract fun formatRespondersCount(count: Int): String

    /**
     * Without READ_CONTACTS, it requests the permission and returns, and navigation then happens
     * in onRequestPermissionsResult. With the permission already granted, the add screen opens
     * directly in pick-contact mode.
     */
    private fun addResponderFromContactList() {
        val context = requireContext()
        val permission = Manifest.permission.READ_CONTACTS
        val permissionGranted =
            ContextCompat.checkSelfPermission(context, permission) ==
                    PackageManager.PERMISSION_GRANTED
        if (!permissionGranted) {
            requestPermissions(arrayOf(permission), REQUEST_READ_CONTACTS)
            return
        }

        val args = Bundle().apply {
            putBoolean("arg_should_pick_contact", true)
        }

        navigateToFragment(R.id.responder_add_contact, args)
    }

    /**
     * Opens the same add screen as the contacts route, but with contact picking turned off.
     */
    private fun addResponderManually(){

        val args = Bundle().apply {
            putBoolean("arg_should_pick_contact", false)
        }

        navigateToFragment(R.id.responder_add_contact, args)
    }

    private fun showAddOptions() {
        val bottomSheet = AddResponderSheet()
        bottomSheet.onAddManually = ::addResponderManually
        bottomSheet.onAddFromContacts = ::addResponderFromContactList
        // The callbacks are plain fields, not saved state, so a sheet recreated after a
        // configuration change closes itself.
        bottomSheet.show(parentFragmentManager, null)
    }

    companion object {
        /**
         * The request code that onRequestPermissionsResult matches to recognise the contacts
         * permission request.
         */
        private const val REQUEST_READ_CONTACTS = 333
    }
}

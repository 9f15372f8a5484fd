/*
 * Shows and edits the signed-in user's personal information by turning view model events into
 * dialogs and sending the user's input back to the view model. After the view is created it loads
 * the user by the id held in the preference store, then subscribes to one stream per field: name,
 * address and gender open form dialogs; phone and email show fixed messages; the photo and
 * birthday streams open a source chooser or a date picker. Edits go back through validate*,
 * update* and save* calls, and progress, success or failure returns on uiState. Every dialog calls
 * unlockItemClicks when it closes, and the one open form dialog is kept in a shared field so any
 * non-SHOW visibility can close it.
 */
package app.personalinfo

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import app.auth.LocaleAdapter
import app.core2.LabelMaps
import app.core2.PreferenceStore
import app.core2.ViewStateUtils
import app.core2.addOnTextChanged
import app.databinding.FragmentPersonalInformationBinding
import app.navigation.NavigationFragment
import app.navigation.observeNonNull
import app.navigation.observeWithOwner
import app.responder.ErrorDialogHelper
import app.widgets.DatePickerDialogFragment2

import com.valsalia.apps.mydoro.custom.CustomSpinner
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R
import com.valsalia.apps.mydoro.settings.personalinformation.ImageHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Abstract base: it never assigns personalInformationAdapter, so a subclass must set it, and
 * subclasses report taps through submitItem.
 */
abstract class PersonalInformationFragment : NavigationFragment() {
    /**
     * Reading this before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    protected lateinit var personalInformationAdapter: PersonalInformationAdapter
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives configuration
     * changes. The lazy delegate creates it on first use, which happens once the fragment is
     * attached.
     */
    protected val personalInfoViewModel: PersonalInformationViewModel by lazy {
        ViewModelProvider(this).get(PersonalInformationViewModel::class.java)
    }
    /**
     * The helper gets both the fragment and the view model, and it is also registered as a
     * lifecycle observer in onViewCreated.
     */
    private val imageHelper: ImageHelper by lazy {
        ImageHelper(this, personalInfoViewModel)
    }
    /**
     * requireContext throws when the fragment is detached, so this must first be read while
     * attached, as onViewCreated does.
     */
    private val photoStore: PreferenceStore by lazy {
        PreferenceStore.get(requireContext())
    }

    private var _binding: FragmentPersonalInformationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    protected val binding get() = _binding!!
    /**
     * Holds whichever form dialog (name, address or gender) was opened last, so that dismissDialog
     * can close it whatever field it belongs to.
     */
    private var dialog: EnhancedDialog? = null
    /**
     * Despite its name, this holds the progress dialog created on an upload Loading event, which
     * Success and Error close.
     */
    private var nameDialog: EnhancedDialog? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on, whatever its request code, and imageHelper decides which
        // results belong to the gallery or camera requests it started.
        imageHelper.handleActivityResult(requestCode, resultCode, data)
    }

    protected fun submitItem(personalInformationItem: PersonalInformationItem) {
        // Taps are only forwarded; the view model answers by emitting on one of the streams
        // observed in onViewCreated.
        personalInfoViewModel.onItemClicked(personalInformationItem)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentPersonalInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is gone, while the fragment instance itself may
        // live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().title = getString(R.string.label_settings_personal_information)
        // Registered before loadUser, so the helper follows this fragment's lifecycle from here
        // on.
        lifecycle.addObserver(imageHelper)
        // The observers below are attached after this call, so they see whatever state the load
        // has produced by then.
        personalInfoViewModel.loadUser(photoStore.userId)

        personalInfoViewModel.uiState.observeNonNull(this) { state ->
            when (state) {
                is PersonalInformationViewModel.UploadEvent.Loading -> {
                    // Each Loading event creates a new progress dialog and replaces the stored
                    // reference, so only the most recent one is closed later.
                    nameDialog = EnhancedDialog(requireActivity()).showProgress(
                        requireContext(),
                        R.string.text_dialog_please_wait,
                    )
                }
                is PersonalInformationViewModel.UploadEvent.Success -> {
                    // A fragment recreated while the update ran (after a rotation, say) gets the
                    // answer without having shown the progress dialog, so there is none to close.
                    nameDialog?.dismissIfVisible()
                    Toast.makeText(requireContext(), "Successfully updated your information", Toast.LENGTH_LONG).show()
                }
                is PersonalInformationViewModel.UploadEvent.Error -> {
                    nameDialog?.dismissIfVisible()
                    // The error carried by the event goes to the shared helper, which builds the
                    // error dialog for the activity.
                    ErrorDialogHelper.showError(requireActivity(), state.t)
                }
            }
        }

        // SHOW builds a new name form each time; any other value closes the current form dialog.
        personalInfoViewModel.nameVisibility.observeNonNull(this) { visibility ->
            when (visibility) {
                PersonalInformationViewModel.Visibility.SHOW -> {
                    dialog = EnhancedDialog(requireActivity())
                    dialog!!.also { enhancedDialog ->
                        enhancedDialog.showFormDialog(
                            R.layout.layout_dialog_personal_info_name,
                            R.string.title_alert_dialog_personal_information_name,
                            onInitialize = {
                                // Prefill Name
                                val (firstName, lastName) = personalInfoViewModel.firstAndLastName
                                enhancedDialog.findViewById<TextInputEditText>(R.id.edit_name_firstname)?.also { editText ->
                                    editText.setText(firstName)
                                    // Each change is passed to the view model, and the outcome
                                    // comes back through firstNameError, which the observer
                                    // further down applies to the field's layout.
                                    editText.addOnTextChanged {
                                        personalInfoViewModel.validateFirstName(it)
                                    }
                                }
                                enhancedDialog.findViewById<TextInputEditText>(R.id.edit_name_lastname)?.also { editText ->
                                    editText.setText(lastName)
                                    editText.addOnTextChanged {
                                        personalInfoViewModel.validateLastName(it)
                                    }
                                }

                                personalInfoViewModel.firstNameError.observeNonNull(this) { state ->
                                    enhancedDialog.findViewById<TextInputLayout>(R.id.text_name_firstname)?.also { textInputLayout ->
                                        ViewStateUtils.applyValidationState(textInputLayout, state)
                                    }
                                }
                                personalInfoViewModel.lastNameError.observeNonNull(this) { state ->
                                    enhancedDialog.findViewById<TextInputLayout>(R.id.text_name_lastname)?.also { textInputLayout ->
                                        ViewStateUtils.applyValidationState(textInputLayout, state)
                                    }
                                }
                            },
                            onPositiveAction = {
                                val firstName = enhancedDialog.findViewById<TextInputEditText>(R.id.edit_name_firstname)?.text?.trim().toString()
                                val lastName = enhancedDialog.findViewById<TextInputEditText>(R.id.edit_name_lastname)?.text?.trim().toString()
                                personalInfoViewModel.updateName(firstName, lastName)
                            },
                            onDismiss = {
                                personalInfoViewModel.unlockItemClicks()
                            },
                        )
                    }
                }
                else -> {
                    // This closes whatever is stored in dialog, which may be the address or gender
                    // form rather than the name form.
                    dismissDialog()
                }
            }
        }

        // The event's value is ignored; each event only opens the picture source chooser.
        personalInfoViewModel.profileImageEvent.observeWithOwner(this) { _ ->
            // GALLERY = 0, CAMERA = 1
            val items: Array<CharSequence> = arrayOf(
                getString(R.string.text_personal_information_choose_gallery),
                getString(R.string.text_personal_information_choose_camera),
            )

            AlertDialog.Builder(requireContext()).apply {
                setTitle(R.string.title_alert_dialog_personal_information_profilepicture)
                setCancelable(true)
                // A list dialog from setItems also closes when an item is tapped, so item clicks
                // are unlocked after a choice as well as after a cancel, before any picker result
                // arrives.
                setOnDismissListener {
                    personalInfoViewModel.unlockItemClicks()
                }
                // which is the index into items, so reordering that array changes which action
                // each entry starts.
                setItems(items) { _, which ->
                    when (which) {
                        0 -> {
                            imageHelper.pickImage()
                        }
                        1 -> {
                            imageHelper.takePhoto()
                        }
                    }
                }
            }.show()
        }

        // The value is not read; phone changes only show an explanatory message, and closing it
        // unlocks item clicks.
        personalInfoViewModel.phoneVisibility.observeNonNull(this) { _ ->
            EnhancedDialog(requireActivity()).also { enhancedDialog ->
                enhancedDialog.setNeutralAction {
                    personalInfoViewModel.unlockItemClicks()
                }.showMessage(R.string.description_phone_change)
            }
        }

        // Works like the phone case: the email cannot be edited here, only a message is shown.
        personalInfoViewModel.emailEvent.observeWithOwner(this) { _ ->
            EnhancedDialog(requireActivity()).also { enhancedDialog ->
                enhancedDialog.setNeutralAction {
                    personalInfoViewModel.unlockItemClicks()
                }.showMessage(R.string.description_email_change)
            }
        }

        // SHOW builds a new address form; any other value closes the current form dialog.
        personalInfoViewModel.addressVisibility.observeNonNull(this) { visibility ->
            when (visibility) {
                PersonalInformationViewModel.Visibility.SHOW -> {
                    dialog = EnhancedDialog(requireActivity())
                    // The country list keeps locales with a non-empty display country, keeps only
                    // the first locale per displayed name (en_US and es_US both show as United
                    // States), and sorts by that name. The country variable is shared by the
                    // closures below: the spinner writes it and onPositiveAction reads it.
                    dialog!!.also { enhancedDialog ->
                        // User
                        var country: String? = personalInfoViewModel.country

                        // Country Locales
                        val locales: List<Locale> = Locale.getAvailableLocales()
                            .filter { locale -> locale.displayCountry.isNotEmpty() }
                            .distinctBy { it.displayCountry }
                            .sortedWith(CountryComparator())
                        // Country Adapter
                        val localeAdapter = LocaleAdapter(requireActivity(), android.R.layout.simple_spinner_item, locales)
                        // Only the open dropdown uses this layout; the closed spinner uses
                        // simple_spinner_item given to the adapter.
                        localeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                        enhancedDialog.showFormDialog(
                            R.layout.layout_dialog_personal_info_address,
                            R.string.title_alert_dialog_personal_information_address,
                            onInitialize = {
                                val editTextCity = enhancedDialog.findViewById<TextInputEditText?>(R.id.edit_address_city)
                                val editTextZip = enhancedDialog.findViewById<TextInputEditText?>(R.id.edit_address_zip)
                                val editTextStreet = enhancedDialog.findViewById<TextInputEditText?>(R.id.edit_address_street)

                                // Country Init
                                enhancedDialog.findViewById<CustomSpinner?>(R.id.spinner_country_personal_information)?.also { spinner ->
                                    spinner.adapter = localeAdapter
                                    // Stores the chosen locale's country code, not its display
                                    // name, which is what saveAddress receives.
                                    spinner.setOnItemSelectedListener { position, _ ->
                                        country = locales[position].country
                                    }
                                    // Preselect the Country from User
                                    val position = locales.indexOfFirst { it.country == country }
                                    // The user's country is matched by code; when it is null or
                                    // not in the list, indexOfFirst yields -1 and that is what
                                    // selectItem gets.
                                    spinner.selectItem(position)
                                }

                                // TextChange Listener
                                editTextCity?.addOnTextChanged {
                                    personalInfoViewModel.validateCity(it)
                                }
                                editTextZip?.addOnTextChanged {
                                    personalInfoViewModel.validatePostalCode(it)
                                }
                                editTextStreet?.addOnTextChanged {
                                    // The prefill at the end of this block runs after these
                                    // listeners are attached, so if addOnTextChanged reacts to
                                    // setText, the stored city, postal code and street are
                                    // validated at once. This is unlike the name form, which sets
                                    // its text before attaching listeners.
                                    personalInfoViewModel.validateStreet(it)
                                }

                                // Observe Errors
                                personalInfoViewModel.cityError.observeNonNull(this) { validationState ->
                                    enhancedDialog.findViewById<TextInputLayout>(R.id.text_address_city)?.also { textInputLayout ->
                                        ViewStateUtils.applyValidationState(textInputLayout, validationState)
                                    }
                                }
                                personalInfoViewModel.streetError.observeNonNull(this) { validationState ->
                                    enhancedDialog.findViewById<TextInputLayout>(R.id.text_address_street)?.also { textInputLayout ->
                                        ViewStateUtils.applyValidationState(textInputLayout, validationState)
                                    }
                                }
                                personalInfoViewModel.postalCodeError.observeNonNull(this) { validationState ->
                                    enhancedDialog.findViewById<TextInputLayout>(R.id.text_address_zip)?.also { textInputLayout ->
                                        ViewStateUtils.applyValidationState(textInputLayout, validationState)
                                    }
                                }

                                // Prefill
                                editTextCity?.setText(personalInfoViewModel.city)
                                editTextStreet?.setText(personalInfoViewModel.street)
                                editTextZip?.setText(personalInfoViewModel.postalCode)
                            },
                            onPositiveAction = {
                                val street = enhancedDialog.findViewById<TextInputEditText?>(R.id.edit_address_street)?.text?.trim().toString()
                                val postalCode = enhancedDialog.findViewById<TextInputEditText?>(R.id.edit_address_zip)?.text?.trim().toString()
                                val city = enhancedDialog.findViewById<TextInputEditText?>(R.id.edit_address_city)?.text?.trim().toString()
                                personalInfoViewModel.saveAddress(street, postalCode, city, country)
                            },
                            onDismiss = {
                                personalInfoViewModel.unlockItemClicks()
                            },
                        )
                    }
                }
                else -> {
                    // Closes whichever form dialog is currently stored, not only the address form.
                    dismissDialog()
                }
            }
        }

        // Formats the stored birthday and splits it into numbers, e.g. 1950-03-07 becomes [1950,
        // 3, 7], with the month as written (January is 1). Locale.US keeps the digits ASCII so
        // toInt can parse them.
        personalInfoViewModel.birthdayEvent.observeWithOwner(this) { _ ->
            val date = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(personalInfoViewModel.birthday).split("-").map { it.toInt() }
            // The year, month and day are passed in that order, with the month still in the
            // formatted form.
            val datePickerDialog = DatePickerDialogFragment2.newInstance(date[0], date[1], date[2])
            // The date listener is attached only when the new picker reports it is not shown; the
            // dismiss callback below is set in every case.
            if (!datePickerDialog.isShown()) {
                // This lambda's date parameter shadows the list built above and is what
                // updateBirthday receives.
                datePickerDialog.setOnDateSetListener { date ->
                    personalInfoViewModel.updateBirthday(date)
                }
            }
            datePickerDialog.setDismissCallback {
                personalInfoViewModel.unlockItemClicks()
            }
            // Shown on the parent fragment manager under a fixed tag.
            datePickerDialog.show(parentFragmentManager, "dialog_birthday")
        }

        // The genders list and the current key are computed on every event, including the ones
        // that only close the dialog.
        personalInfoViewModel.genderVisibility.observeWithOwner(this) { visibility ->
            // Genders
            val genders = LabelMaps.genderTypes.values.map { requireActivity().getString(it) }
            // The key equal to the user's gender, or null when none matches. The spinner then
            // writes the chosen key back here, and onPositiveAction sends it.
            var selectedGender: String? = LabelMaps.genderTypes.keys.firstOrNull { it == personalInfoViewModel.gender }

            when (visibility) {
                PersonalInformationViewModel.Visibility.SHOW -> {
                    dialog = EnhancedDialog(requireActivity())
                    dialog!!.also { enhancedDialog ->
                        enhancedDialog.showFormDialog(
                            R.layout.spinner_gender,
                            R.string.title_alert_dialog_personal_information_gender,
                            onInitialize = {
                                enhancedDialog.findViewById<CustomSpinner?>(R.id.spinner_gender)?.also { spinner ->
                                    // Gender with Adapter
                                    val adapter = ArrayAdapter(
                                        /* context = */ requireContext(),
                                        /* resource = */ R.layout.spinner_item_left_align,
                                        /* objects = */ genders,
                                    )
                                    // Entries come from the map's values, and the selection
                                    // listener maps a position back through keys.elementAt, so
                                    // both rely on keys and values iterating in the same order.
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                                    spinner.adapter = adapter
                                    spinner.setOnItemSelectedListener { position, _ ->
                                        selectedGender = LabelMaps.genderTypes.keys.elementAt(position)
                                    }
                                    // Preselect the Gender from User
                                    val position = LabelMaps.genderTypes.keys.indexOfFirst { it == selectedGender }
                                    // Like the country spinner, a missing match passes -1 to
                                    // selectItem.
                                    spinner.selectItem(position)
                                }
                            },
                            onPositiveAction = {
                                personalInfoViewModel.updateGender(selectedGender!!)
                            },
                            onDismiss = {
                                personalInfoViewModel.unlockItemClicks()
                            },
                        )
                    }
                }
                else -> {
                    // Closes the stored form dialog, whichever field opened it.
                    dismissDialog()
                }
            }
        }
    }

    /**
     * Clearing the field after dismissal means a later call does nothing until another form dialog
     * is stored.
     */
    private fun dismissDialog() {
        dialog?.dismissIfVisible()
        dialog = null
    }

    /**
     * Compares display names with String.compareTo, so the order follows UTF-16 code units: it is
     * case-sensitive and not locale-aware, and "Åland Islands" sorts after "Zambia". The elements
     * come from a list of non-null locales, so the non-null assertions receive real values.
     */
    private class CountryComparator : Comparator<Locale> {
        override fun compare(o1: Locale?, o2: Locale?): Int {
            return o1!!.displayCountry.compareTo(o2!!.displayCountry)
        }
    }
}

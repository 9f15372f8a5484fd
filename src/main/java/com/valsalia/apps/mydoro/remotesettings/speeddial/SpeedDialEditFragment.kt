/*
 * Holds one slot's editable state, which is the item from the arguments plus an optional picked
 * picture, and starts two picker activities whose results come back through onActivityResult. Save
 * checks the form and sends the name and number. Only when a picture was picked does it then
 * encode the picture to Base64 off the main thread and post it as a second request. Every server
 * call goes through whenDone, which finishes on success and otherwise re-enables the buttons
 * through onFailed.
 */
package com.valsalia.apps.mydoro.remotesettings.speeddial

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.core2.AppLogger
import app.core2.ImageLoader
import app.core2.PreferenceStore
import app.databinding.SpeedDialEditBinding
import app.speeddial.SpeedDialItem
import com.valsalia.apps.mydoro.api.models.ProfilePicture
import com.valsalia.apps.mydoro.senior.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import remotesettings.RemoteSettingsViewModel
import retrofit2.Response

/**
 * Edits one speed-dial slot (reached by action_speed_dial_main_to_speed_dial_edit_fragment with
 * CONTACT_ITEM and, when the slot shows one, CONTACT_IMAGE): the name and number, typed or picked
 * from the phone's contacts, and a picture. Save sends them to the slot on the server, Delete
 * empties the slot; either goes back to the list, which fetches the slots again.
 */
class SpeedDialEditFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the !! reads are valid only while the
     * view exists.
     */
    private var binding: SpeedDialEditBinding? = null
    private val viewModel by lazy { ViewModelProvider(this)[RemoteSettingsViewModel::class.java] }
    /**
     * Cleared in onDestroyView, which drops a picture encoding still running when the view goes.
     */
    private val disposables = CompositeDisposable()
    private lateinit var item: SpeedDialItem.SpeedDialContactItem
    /**
     * Set only by the picture picker; while it is null, Save sends no image. It is not written to
     * saved state.
     */
    private var picture: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // CONTACT_ITEM is required: if it is missing, the !! throws when the fragment is created.
        item = requireArguments().getParcelable("CONTACT_ITEM")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SpeedDialEditBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding!!
        binding.nameEditText.setText(item.name)
        // A null phone leaves the number field blank.
        item.phone?.let { showNumber(it) }
        // This image is only shown and is not put into picture, so Save uploads no image unless a
        // new one is picked.
        arguments?.getParcelable<Bitmap>("CONTACT_IMAGE")?.let { binding.contactImage.setImageBitmap(it) }
        binding.editContactPickerButton.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT)
        }
        binding.pictureCard.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE)
        }
        binding.saveContactButton.setOnClickListener { save() }
        view.findViewById<Button>(R.id.button_delete_speed_dial_contact)!!.apply {
            // Delete is offered only when the slot has a number; a null or empty number hides the
            // button.
            visibility = if (item.phone.isNullOrEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { delete() }
        }
    }

    override fun onResume() {
        super.onResume()
        requireActivity().title = getString(R.string.title_remote_assistance_speed_dial)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        binding = null
    }

    private fun showNumber(number: String) {
        val phoneInput = binding!!.phoneInput
        // parsePhoneNumber yields the dial code and the national number; when it returns null, the
        // whole string goes into the national field as it is.
        val parsed = phoneInput.parsePhoneNumber(number)
        if (parsed != null) {
            phoneInput.setSelectedDialCode(parsed.first)
            phoneInput.nationalNumber = parsed.second.toString()
        } else {
            phoneInput.nationalNumber = number
        }
    }

    private fun setBusy(busy: Boolean) {
        binding?.saveContactButton?.isEnabled = !busy
        view?.findViewById<Button>(R.id.button_delete_speed_dial_contact)?.isEnabled = !busy
    }

    private fun save() {
        val binding = binding!!
        val name = binding.nameEditText.text?.toString()?.trim().orEmpty()
        // A name made only of spaces counts as empty after trimming.
        binding.nameLayout.error = if (name.isEmpty()) getString(R.string.error_speed_dial_name) else null
        val numberValid = binding.phoneInput.validateAndShow(true) == app.core2.ValidationState.Valid
        // Both fields are checked before this return, so the name and number errors can show at
        // once.
        if (name.isEmpty() || !numberValid) return
        // Disables Save and Delete until onFailed re-enables them or the screen closes.
        setBusy(true)
        val userId = PreferenceStore[requireContext()].seniorId
        // The picture request starts only after this one succeeds. If the picture request then
        // fails, the name and number have already been accepted while the user sees the error.
        whenDone(viewModel.sendSpeedDialContactToBackend(userId, item.index, name, binding.phoneInput.phoneNumber)) {
            val bitmap = picture
            if (bitmap == null) {
                finish()
            } else {
                // Encoding runs on the io scheduler and the result comes back on the main thread,
                // where the LiveData can be observed.
                disposables.add(
                    ImageLoader.getInstance(requireContext()).encodeBitmapToBase64(bitmap)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ base64 ->
                            whenDone(viewModel.postSpeedDialContactImage(userId, item.index, ProfilePicture(base64, "image/png"))) { finish() }
                        }, { error -> onFailed(error.message) })
                )
            }
        }
    }

    private fun delete() {
        setBusy(true)
        // A single request empties the slot; on success the back stack is popped.
        whenDone(viewModel.deleteSpeedDialContact(PreferenceStore[requireContext()].seniorId, item.index)) { finish() }
    }

    /** Runs [onSuccess] once the server answered the request with success; else tells the user. */
    private fun whenDone(request: LiveData<Response<Void>>, onSuccess: () -> Unit) {
        // The observer is tied to the view lifecycle, so a reply that arrives after the view is
        // destroyed is not delivered. Any non-2xx reply becomes "HTTP <code>" for the log.
        request.observe(viewLifecycleOwner) { response ->
            if (response.isSuccessful) onSuccess() else onFailed("HTTP ${response.code()}")
        }
    }

    private fun onFailed(reason: String?) {
        AppLogger.log("Speed dial not saved: $reason")
        setBusy(false)
        Toast.makeText(requireContext(), R.string.error_speed_dial_save, Toast.LENGTH_LONG).show()
    }

    private fun finish() {
        NavHostFragment.findNavController(this).popBackStack()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return
        val resolver = requireContext().contentResolver
        when (requestCode) {
            // Only the first row is read: column 0 is the display name and column 1 the number, as
            // listed in the projection.
            PICK_CONTACT -> resolver.query(uri, arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    binding?.nameEditText?.setText(cursor.getString(0))
                    // A null number leaves the number field as it was.
                    cursor.getString(1)?.let { showNumber(it) }
                }
            }
            // If the stream can't be opened or decoded, picture and the preview keep their old
            // values.
            PICK_PICTURE -> resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }?.let { bitmap ->
                picture = bitmap
                binding?.contactImage?.setImageBitmap(bitmap)
            }
        }
    }

    companion object {
        /**
         * Request codes that tell the two pickers apart in onActivityResult.
         */
        private const val PICK_CONTACT = 7301
        private const val PICK_PICTURE = 7302
    }
}

/*
 * Shows a senior's speed dial list for remote editing. Each new view fetches contacts from the API
 * by the stored senior id, maps them to adapter items and hides the progress bar; tapping an item
 * opens the edit screen with that item and, when one is shown, its bitmap. Local broadcasts for
 * updated or deleted contacts patch the adapter's list by contact index. The view model's loading
 * value is treated as online state and shows or hides a no-network snackbar.
 */
package com.valsalia.apps.mydoro.remotesettings.speeddial

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.NavHostFragment
import androidx.core.graphics.drawable.RoundedBitmapDrawable
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.CompositeDisposable
import app.speeddial.SpeedDialAdapter
import app.speeddial.SpeedDialItem
import com.valsalia.apps.mydoro.api.models.RemoteAssistanceFCMData
import com.valsalia.apps.mydoro.api.models.RemoteSettings
import com.valsalia.apps.mydoro.api.models.SpeedDialContact
import com.valsalia.apps.mydoro.api.models.SpeedDialContactFCMData
import com.valsalia.apps.mydoro.senior.R
import com.valsalia.apps.mydoro.utils.SnackbarNoSwipeBehavior
import com.google.android.material.snackbar.Snackbar
import app.api.ApiClient
import app.navigation.asMediator
import app.navigation.observeOnMainThread
import app.databinding.SpeedDialMainBinding
import app.core2.AppLogger
import app.core2.PreferenceStore
import app.core2.SpeedDialMapper
import remotesettings.BaseRemoteSettingsFragment
import remotesettings.RemoteSettingsViewModel

class SpeedDialRemoteSettingsFragment : BaseRemoteSettingsFragment() {
	inner class ContactsCallback {
		fun onError(error: String) {
			// On a failed fetch, the dialog callback pops this fragment off the back stack,
			// returning to the previous screen.
			showErrorDialog(error) { parentFragmentManager.popBackStack() }
		}

		fun onContacts(contacts: List<SpeedDialContact>) {
			val items = SpeedDialMapper.buildSpeedDialList(contacts)
			// The progress bar is hidden only on success; on error it stays visible behind the
			// dialog.
			binding.progressBar.visibility = View.GONE
			adapter?.submitList(items)
		}
	}

	/**
	 * Both events are ignored, so this screen reacts only to the contact fetch and the broadcasts.
	 */
	class SettingsCallback : BaseRemoteSettingsFragment.SettingsListener {
		override fun onSettingsChanged(remoteSettings: RemoteSettings) = Unit
		override fun onSettingsError(error: String) = Unit
	}

	companion object

	/**
	 * Throws if read outside the window from onCreateView to onDestroyView, for example by a late
	 * callback.
	 */
	private val binding: SpeedDialMainBinding get() = binding_!!
	private var binding_: SpeedDialMainBinding? = null
	/**
	 * Cleared in onDestroyView so a fetch that finishes after the view is gone never reaches the
	 * binding; clear() keeps the container usable for the next view.
	 */
	private var disposables = CompositeDisposable()

	private var adapter: SpeedDialAdapter? = null
	/**
	 * Looks up the view holder at speedDialItem.index, treating that index as the adapter
	 * position. If the row is off-screen, the holder is null and no image is added.
	 */
	private val onItemClick: (SpeedDialItem) -> Unit = { speedDialItem ->
		val bundle = Bundle()
		bundle.putParcelable("CONTACT_ITEM", speedDialItem)
		val itemView = binding.speedDialList.findViewHolderForAdapterPosition(speedDialItem.index)
		var drawable = itemView?.let { it.itemView.findViewById<ImageView>(R.id.image_speed_dial_contact).drawable }
		if (drawable !is RoundedBitmapDrawable && drawable !is BitmapDrawable) drawable = null
		if (drawable is RoundedBitmapDrawable) {
			// RoundedBitmapDrawable does not extend BitmapDrawable, so each type needs its own
			// branch to read the bitmap.
			bundle.putParcelable(
				"CONTACT_IMAGE",
				drawable.bitmap
			)
		} else if (drawable is BitmapDrawable) {
			bundle.putParcelable(
				"CONTACT_IMAGE",
				drawable.bitmap
			)
		}
		NavHostFragment.findNavController(this).navigate(R.id.action_speed_dial_main_to_speed_dial_edit_fragment, bundle)
	}

	private val contactsCallback = ContactsCallback()

	private var snackbar: Snackbar? = null

	override val title: String get() = getString(R.string.title_remote_assistance_speed_dial)

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Created once per fragment, so it keeps its list across view recreation; onViewCreated
		// attaches it to each new RecyclerView.
		adapter = SpeedDialAdapter(onItemClick)
		val localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
		// One receiver is registered under two filters; the single unregisterReceiver call in
		// onDestroy removes both.
		localBroadcastManager.registerReceiver(broadcastReceiver, IntentFilter("ACTION_SPEED_DIAL_UPDATED_FCM"))
		localBroadcastManager.registerReceiver(broadcastReceiver, IntentFilter("ACTION_SPEED_DIAL_DELETED_FCM"))

		setSettingsListener(SettingsCallback())
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding_ = SpeedDialMainBinding.inflate(inflater, container, false)
		val vm = ViewModelProvider(this).get(RemoteSettingsViewModel::class.java)
		// Observed with viewLifecycleOwner, so updates stop at onDestroyView while the binding is
		// being cleared.
		vm.loading.asMediator().observe(
			viewLifecycleOwner,
			Observer { isConnected -> onConnectionChanged(isConnected) })
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		disposables.clear()
		binding_ = null
	}

	override fun onDestroy() {
		LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(broadcastReceiver)
		super.onDestroy()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val activity = requireContext()
		val preferenceStore = PreferenceStore.get(activity)
		binding.speedDialList.also {
			it.adapter = adapter
			it.layoutManager = LinearLayoutManager(requireContext())
		}

		// Runs on every onViewCreated, so the list is fetched again whenever the view is
		// recreated.
		val observable =
			ApiClient.service.getSpeedDialContacts(preferenceStore.seniorId)
		disposables.add(
			observable.observeOnMainThread().subscribe(
			{ contactsCallback.onContacts(it.speedDialContacts) },
			{ contactsCallback.onError("Could not fetch speed dial contacts") }
			)
		)
	}

	private fun onConnectionChanged(isOnline: Boolean) {
		if (isOnline) {
			snackbar?.dismiss()
		} else {
			// Indefinite and not swipeable, so it stays until an online value arrives and
			// dismisses it.
			snackbar = Snackbar.make(binding.root, R.string.no_network_status_message, Snackbar.LENGTH_INDEFINITE).apply {
				behavior = SnackbarNoSwipeBehavior()
				setTextColor(resources.getColor(android.R.color.black, null))
				setBackgroundTint(resources.getColor(R.color.yellow, null))
				show()
			}
		}
	}

	override fun onRemoteSettingsReceived(remoteAssistanceFCMData: RemoteAssistanceFCMData) = Unit

	private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
		override fun onReceive(context: Context?, intent: Intent?) {
			// Copies the adapter's current list so a new list instance can be edited and
			// submitted. The copy is null when there is no adapter.
			val items = adapter?.currentList?.toMutableList()
			when (intent!!.action) {
				"ACTION_SPEED_DIAL_UPDATED_FCM" -> {
					val contactFCMData = intent.getSerializableExtra(
						"EXTRA_SPEED_DIAL_UPDATE"
					) as SpeedDialContactFCMData
					val c = contactFCMData.speedDialContact
					val oldItem = SpeedDialItem.SpeedDialContactItem(c.contactIndex, c.name, c.phone)
					// Replaces the slot at contactIndex, treating list position as contact index;
					// for example, contactIndex 3 replaces the fourth entry.
					items?.set(oldItem.index, oldItem)
				}
				"ACTION_SPEED_DIAL_DELETED_FCM" -> {
					val contactFCMData = intent.getSerializableExtra(
						"EXTRA_SPEED_DIAL_DELETED"
					) as SpeedDialContactFCMData
					val c = contactFCMData.speedDialContact
					// A deletion keeps the slot and fills it with an item that carries only the
					// index.
					val oldItem = SpeedDialItem.SpeedDialContactItem(c.contactIndex)
					items?.set(oldItem.index, oldItem)
				}
				else -> {
					AppLogger.e("SpeedDial: Unknown intent action")
				}
			}
			adapter?.submitList(items)
			// Forces a full rebind even when the submitted list compares equal to the previous
			// one.
			adapter?.notifyDataSetChanged()
		}
	}
}

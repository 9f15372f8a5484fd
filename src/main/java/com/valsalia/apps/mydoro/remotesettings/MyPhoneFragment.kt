/*
 * Inflates fragment_my_phone and connects each settings row to its navigation action through a
 * single map from row id to action id. It sets the activity title each time the screen resumes.
 */
package com.valsalia.apps.mydoro.remotesettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.valsalia.apps.mydoro.senior.R

/**
 * "My phone" (destination nav_my_phone, opened by the main menu and the Settings row): the groups of
 * the phone's settings, each opening its screen.
 */
class MyPhoneFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_my_phone, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Adding a group takes one more row-to-action pair here. A row id missing from the layout
        // makes findViewById return null, and the !! then throws.
        mapOf(
            R.id.text_my_phone_display to R.id.action_my_phone_to_display,
            R.id.text_my_phone_sound to R.id.action_my_phone_to_sound,
            R.id.text_my_phone_speed_dial to R.id.action_my_phone_to_speed_dial,
            R.id.text_my_phone_remote_support to R.id.action_my_phone_to_remote_support,
        ).forEach { (row, action) ->
            view.findViewById<View>(row)!!.setOnClickListener {
                NavHostFragment.findNavController(this).navigate(action)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set on every resume, so it is restored when the user comes back from a
        // group's screen.
        requireActivity().title = getString(R.string.title_my_phone)
    }
}

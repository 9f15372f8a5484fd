/*
 * Toolbar fragment with a single button that navigates to the new relative invitation destination.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.valsalia.apps.mydoro.invitation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.NoRelativesBinding
import app.navigation.ToolbarFragment
import com.valsalia.apps.mydoro.senior.R

/**
 * Shown when there are no relatives yet; lets the user start a new invitation.
 */
class NoRelativesFragment : ToolbarFragment() {

    companion object {
    }

    private var binding: NoRelativesBinding? = null
    /**
     * Uses !!, so reading it before onCreateView or after onDestroyView throws a
     * NullPointerException.
     */
    private val getBinding get() = binding!!

    override val toolbarTitle get() = getString(R.string.title_fragment_no_relatives)

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = NoRelativesBinding.inflate(inflater, parent, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy; a later
        // onCreateView inflates a fresh one.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        getBinding.addRelativeButton.setOnClickListener { onAddRelativeClicked(it) }
    }

    private fun onAddRelativeClicked(v: View) {
        navigateToFragment(R.id.new_relative_invitation_fragment)
    }

}

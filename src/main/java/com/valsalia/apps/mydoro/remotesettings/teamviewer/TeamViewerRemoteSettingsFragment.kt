/*
 * Shows the TeamViewer remote-assistance screen. The download row opens the QuickSupport page in
 * the Play Store app. The start button first checks that the package is installed, then asks the
 * view model to start a session for the stored senior id, showing a spinner in place of the button
 * while the request runs. When the view model publishes a session link, the link is opened with an
 * ACTION_VIEW intent and the button returns. A session intent passed in the "session" argument is
 * launched directly, and openedRemoteUrl is shared by both paths so the same link is not launched
 * twice.
 */
package com.valsalia.apps.mydoro.remotesettings.teamviewer

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valsalia.apps.mydoro.custom.EnhancedDialog
import com.valsalia.apps.mydoro.senior.R
import app.core2.AppLogger
import app.core2.PreferenceStore
import app.core.ErrorReporter
import app.databinding.FragmentAssistanceTeamviewerBinding
import app.navigation.observeNonNull
import remote.TeamViewerViewModel

class TeamViewerRemoteSettingsFragment : Fragment() {
    companion object {
        /**
         * Package name probed by isTeamViewerInstalled; the Play Store link in onViewCreated
         * repeats the same id as a literal.
         */
        private const val TEAMVIEWER_PACKAGE_ID = "com.teamviewer.quicksupport.market"
    }

    private var _binding: FragmentAssistanceTeamviewerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because _binding is cleared in onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Created on first use and scoped to this fragment, so the same view model and its session
     * link outlive recreation of the view.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[TeamViewerViewModel::class.java]
    }

    /**
     * Assigned in onViewCreated; the start button reads seniorId from it, and any read before that
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var appUtil: PreferenceStore

    // Last session link already opened; kept across view recreation so it is not opened twice.
    private var openedRemoteUrl: String? = null

    /**
     * A failed package lookup counts as not installed; it is reported through ErrorReporter before
     * false is returned.
     */
    private fun isTeamViewerInstalled(): Boolean {
        val pm = requireActivity().packageManager

        return try {
            pm.getPackageInfo(TEAMVIEWER_PACKAGE_ID, 0)
            AppLogger.log("TeamViewer is installed", "TeamViewer")
            true
        } catch (e: PackageManager.NameNotFoundException) {
            // Exception NameNotFoundException: TeamViewer not installed
            ErrorReporter.report(e, "TeamViewer not installed", "TeamViewer")
            false
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAssistanceTeamviewerBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold on to the destroyed view hierarchy; binding must
        // not be read after this.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, so the title is applied again each time this screen comes back to
        // the foreground.
        requireActivity().title = getString(R.string.title_remote_assistance_teamviewer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        appUtil = PreferenceStore.get(requireActivity())
        binding.teamviewerDownloadLayout.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data =
                Uri.parse("https://play.google.com/store/apps/details?id=com.teamviewer.quicksupport.market")
            // With the package set, only the Play Store app can handle this intent.
            intent.setPackage("com.android.vending")
            startActivity(intent)
        }

        // Observed with viewLifecycleOwner, so the callback is removed together with the view.
        viewModel.remoteUrl().observeNonNull(viewLifecycleOwner) { remoteUrl ->
            if (remoteUrl == openedRemoteUrl) return@observeNonNull
            // Recorded before launching, so if the same link arrives again the check above skips
            // it instead of opening a second session.
            openedRemoteUrl = remoteUrl
            val intent = Intent(Intent.ACTION_VIEW)

            intent.data = Uri.parse(remoteUrl)
            startActivity(intent)

            // Undoes the button-to-spinner swap made by the start click, so another session can be
            // requested.
            binding.teamviewerStartButton.visibility = View.VISIBLE
            binding.teamviewerSpinner.visibility = View.GONE
        }
        // A session that a relative started comes with the remote-support notification; it is
        // opened once, as a requested one is.
        arguments?.getParcelable<Intent>("session")?.takeIf { savedInstanceState == null && it.dataString != openedRemoteUrl }?.let { session ->
            openedRemoteUrl = session.dataString
            // Runs only on first creation (savedInstanceState is null) and only for a link not yet
            // opened; storing its dataString first lets the observer above skip that same link.
            startActivity(session)
        }
        // start a session if TeamViewer is installed, otherwise ask the user to install it
        binding.teamviewerStartButton.setOnClickListener {
            // When installed, the spinner stays until the observer receives a link; otherwise only
            // a dialog is shown and no session is requested.
            if (isTeamViewerInstalled()) {
                binding.teamviewerStartButton.visibility = View.GONE
                binding.teamviewerSpinner.visibility = View.VISIBLE
                viewModel.startSession(appUtil.seniorId)
            } else {
                EnhancedDialog(requireActivity()).showMessage(
                    R.string.dialog_assistance_teamviewer_required
                )
            }
        }
    }
}

package com.valsalia.apps.mydoro.settings.personalinformation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.personalinfo.DeleteAccountItemProvider
import app.personalinfo.PersonalInfoFragment

/**
 * The personal-information screen of Settings: the shared screen with this app's view model,
 * which ends the list with the delete-account row.
 */
class PersonalInformationFragment : PersonalInfoFragment() {

    /**
     * Every view model requested through this factory is a DeleteAccountItemProvider. The cast is
     * unchecked, so requesting any other type fails with a ClassCastException when it is used.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = DeleteAccountItemProvider() as T
        }
}

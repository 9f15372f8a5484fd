package com.valsalia.apps.mydoro.responder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.valsalia.apps.mydoro.senior.R
import app.responder.RespondersFragment as BaseRespondersFragment

class RespondersFragment : BaseRespondersFragment() {
    /**
     * Every user is treated as an admin; the senior and user ids are not consulted.
     */
    override fun observeIsAdmin(senior: Int, user: Int): LiveData<Boolean> = MutableLiveData<Boolean>(true)

    /**
     * The count goes into the format resource as a string argument.
     */
    override fun formatRespondersCount(count: Int) = getString(R.string.text_responder_overview_description, "$count")
}

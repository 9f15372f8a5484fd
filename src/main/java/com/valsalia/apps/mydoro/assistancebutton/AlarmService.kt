package com.valsalia.apps.mydoro.assistancebutton

import app.location.BaseAlarmService

/**
 * This can be a concrete AlarmService implementation using the base class.
 */

class AlarmService : BaseAlarmService() {
    /**
     * This invokes the call operation.
     */
    override fun callNumber(phoneNumber: String) {
        // Listeners are told the alarm is cancelled before the call starts, so the alarm screen
        // stops its countdown.
        notifyCancelled()
        super.callNumber(phoneNumber)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after the base teardown so a later alarm can start the service again.
        BaseAlarmService.startedFlag.set(false)
    }
}

package com.valsalia.apps.mydoro.responder

import app.responder.ResponderViewModel

/**
 * Removing a responder takes away its role: DELETE of the contact, or of the relative when
 * contactId is -1.
 */
fun ResponderViewModel.updateResponderRole(seniorId: Int, userId: Int, contactId: Int) =
    removeResponder(seniorId, userId, contactId)

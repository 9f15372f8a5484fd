package app.contacts3

import app.entity.EntityContact

/**
 * Interface for handling contact click events.
 */
interface OnContactClickListener {
    /**
     * Called when a contact is clicked.
     */
    fun onContactClick(phoneContact: EntityContact)
}

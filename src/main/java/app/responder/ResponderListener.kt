/*
 * Declares the callback that receives a changed ResponderListItem list.
 */
package app.responder

import app.model.ResponderListItem

interface ResponderListener {
    fun onResponderListChanged(responderList: List<ResponderListItem>)
}

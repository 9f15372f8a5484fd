/*
 * Wraps the list of choice items that Gson reads from the JSON key responder_priorities.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ResponderPriorities(
    @field:SerializedName("responder_priorities") val responderPriorities: List<ChoiceItem>
)

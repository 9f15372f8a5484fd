package app.model

import com.google.gson.annotations.SerializedName

/**
 * One responder's place in the call order, 1 being called first; sent in [ResponderPriorities].
 */
data class ResponderPriority(
    @field:SerializedName("id") val responderId: Int,
    @field:SerializedName("priority") val priority: Int
)

/** The name [ResponderPriorities] gives its items. */
typealias ChoiceItem = ResponderPriority

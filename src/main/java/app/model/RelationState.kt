/*
 * Wraps a user and its relation information as a relation state.
 */
package app.model

import com.valsalia.apps.mydoro.api.models.RelationInformation

sealed class RelationState(private val type: Int) {
    /**
     * The editable flag is a var, so it can change after construction, and it still takes part in
     * equals and hashCode.
     */
    data class RelativeRelation(
        val user: User,
        val relation: RelationInformation,
        var editable: Boolean
    ) : RelationState(0)
}

/*
 * Builds the fixed four-slot speed dial list: contacts fill slots by their contactIndex, slot 3 is
 * always the info item, and any slot left empty becomes a blank contact item. The object forwards
 * to the top-level function.
 */
package app.core2

import app.speeddial.SpeedDialItem
import com.valsalia.apps.mydoro.api.models.SpeedDialContact
import com.valsalia.apps.mydoro.senior.R

fun buildSpeedDialList(contacts: List<SpeedDialContact>): List<SpeedDialItem> {
    val details = arrayOfNulls<SpeedDialItem>(4)

    contacts.forEach {
        // contactIndex must lie in 0..3; a duplicate index keeps the last contact.
        details[it.contactIndex] =
            SpeedDialItem.SpeedDialContactItem(
                it.contactIndex,
                it.name,
                it.phone,
            )
    }

    // Set after the contacts, so a contact at index 3 is always replaced by the info item.
    details[3] = SpeedDialItem.SpeedDialInfoItem(3, R.drawable.ic_item_info)

    // Fills unset slots, e.g. contacts at 0 and 2 leave slot 1 as an empty contact item.
    return details.mapIndexed { index, item ->
        when (item) {
            is SpeedDialItem.SpeedDialContactItem,
            is SpeedDialItem.SpeedDialInfoItem,
            -> item
            else ->
                SpeedDialItem.SpeedDialContactItem(
                    index = index,
                )
        }
    }
}

object SpeedDialMapper {
    fun buildSpeedDialList(contacts: List<SpeedDialContact>): List<SpeedDialItem> =
        app.core2.buildSpeedDialList(contacts)
}

package app.core2

import app.speeddial.SpeedDialItem
import com.valsalia.apps.mydoro.api.models.SpeedDialContact
import com.valsalia.apps.mydoro.senior.R

/**
 * Always returns exactly four items: slots 0 to 2 hold contacts or empty placeholders, and slot 3
 * is always the info item.
 */
fun buildSpeedDialList(contacts: List<SpeedDialContact>): List<SpeedDialItem> {
    val details = arrayOfNulls<SpeedDialItem>(4)

    contacts.forEach {
        // contactIndex must be 0 to 3; anything else throws, and index 3 is overwritten by the
        // info item below.
        details[it.contactIndex] =
            SpeedDialItem.SpeedDialContact2(
                it.contactIndex,
                it.name,
                it.phone,
            )
    }

    details[3] = SpeedDialItem.SpeedDialInfo(3, R.drawable.ic_item_info)

    return details.mapIndexed { index, item ->
        when (item) {
            is SpeedDialItem.SpeedDialContact2,
            is SpeedDialItem.SpeedDialInfo,
            -> item
            else ->
                SpeedDialItem.SpeedDialContact2(
                    position = index,
                )
        }
    }
}

/*
 * Describes each row of the personal information list as a closed set of cases. Each case fixes
 * its title string resource, an optional leading icon and its own integer view type, numbered 0 to
 * 7. The view model builds these values from the stored user, and the adapter receives them as a
 * list. Because the cases are data classes, two rows with equal fields compare equal.
 */
package app.personalinfo

import androidx.annotation.DrawableRes
import com.valsalia.apps.mydoro.senior.R
import java.util.Date

/**
 * viewType is private, so only code inside this class can read it. iconRes defaults to null for
 * rows that have no leading icon.
 */
sealed class PersonalInformationItem(val titleRes: Int, @DrawableRes val iconRes: Int? = null, private val viewType: Int) {
    /**
     * clearCache is true only in the row built after a picture upload succeeds. userId is the id
     * of the user whose picture the row shows.
     */
    data class ProfileImage(val clearCache: Boolean, val userId: Int) : PersonalInformationItem(R.string.text_personal_profile_change_picture, viewType = 0)

    data class Name(val firstName: String, val lastName: String) : PersonalInformationItem(R.string.text_personal_information_name, iconRes = R.drawable.ic_pers_info_user, viewType = 1)

    /**
     * Email and Phone carry a second, info icon in addition to the leading icon.
     */
    data class Email(val email: String) : PersonalInformationItem(R.string.text_personal_information_email, iconRes = R.drawable.ic_pers_info_envelope, viewType= 2) {
        val infoIconRes = R.drawable.ic_item_info
    }

    data class Phone(val phone: String) : PersonalInformationItem(R.string.text_personal_information_phone, iconRes = R.drawable.ic_pers_info_phone, viewType = 3) {
        val infoIconRes = R.drawable.ic_item_info
    }

    data class Address(val city: String, val postalCode: String, val country: String, val street: String) : PersonalInformationItem(R.string.text_personal_information_address, iconRes = R.drawable.ic_pers_info_address, viewType = 4)

    data class Birthday(val date: Date) : PersonalInformationItem(R.string.text_personal_information_birthday, iconRes = R.drawable.ic_pers_info_birthday, viewType = 5)

    data class Gender(val gender: String) : PersonalInformationItem(R.string.text_personal_information_gender, iconRes = R.drawable.ic_pers_info_gender, viewType = 6)

    /**
     * DeleteAccount has no leading icon and takes the last view type, 7.
     */
    data class DeleteAccount(val emptyText: String = "") : PersonalInformationItem(R.string.text_personal_information_delete_account, viewType = 7)
}

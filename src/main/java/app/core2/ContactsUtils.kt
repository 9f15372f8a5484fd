/*
 * Reads a contact's name, phone number and, optionally, email from the Android contacts provider,
 * starting from a contact id, a data URI or a phone number, and finds a contact photo URI. Each
 * lookup first queries phone rows sorted by SORT_KEY_PRIMARY and takes the first one. It then
 * reuses that row's contact id as the single bound argument for the structured-name query and,
 * when withEmail is true, for the email query. Missing names or emails become empty strings. A
 * missing phone row gives Contact.empty, or, for a number lookup, a Contact holding the input
 * number.
 */
package app.core2

import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import com.valsalia.apps.mydoro.BaseApplication
import kotlinx.coroutines.coroutineScope

object ContactsUtils {

    /**
     * Column positions within phoneProjection; they must follow that array's order, so reordering
     * the projection means renumbering these.
     */
    private const val contactIdIndex = 0
    private const val normalizedNumberIndex = 1
    private const val numberIndex = 2

    /**
     * Positions within nameColumns, given name first, matching that array's order.
     */
    private const val givenNameIndex = 0
    private const val familyNameIndex = 1

    private val nameColumns = arrayOf(
        ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
        ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME
    )

    /**
     * Position of the address within emailProjection, which has this one column.
     */
    private const val emailAddressIndex = 0

    /**
     * Restricts Data rows to the structured-name kind, with the contact id bound as the one ?
     * argument rather than concatenated into the string.
     */
    private const val nameSelection =
        ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE + "'" +
                " AND " + ContactsContract.Data.CONTACT_ID + "=?"

    private val phoneProjection = arrayOf(
        ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
        ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
        ContactsContract.CommonDataKinds.Phone.NUMBER
    )

    private const val phoneSelection = ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?"

    private val emailProjection = arrayOf(
        ContactsContract.CommonDataKinds.Email.ADDRESS,
    )

    private const val emailSelection = ContactsContract.CommonDataKinds.Email.CONTACT_ID + "=?"

    /**
     * Finds the contact through its first phone row, so a contact that has a name but no phone row
     * returns Contact.empty.
     */
    fun getContactById(context: Context, contactId: Long, withEmail: Boolean = false): Contact {
        // One argument array serves all three queries, because each selection has a single ? for
        // the contact id.
        val selectionArgs = arrayOf(contactId.toString())
        context.contentResolver.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phoneProjection, phoneSelection,
            selectionArgs, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        )?.use { phoneCursor ->
            if (phoneCursor.moveToFirst()) {
                // Prefer the normalized number, fall back to the number as entered
                val phoneNumber = phoneCursor.getString(normalizedNumberIndex).let {
                    // A null or blank normalized value falls back to column 2: normalized null and
                    // number "555-0100" give "555-0100". That column may itself be null.
                    if (it.isNullOrBlank()) {
                        phoneCursor.getString(numberIndex)
                    } else {
                        it
                    }
                }

                // These stay empty when no name row exists; null cursor values also become empty
                // strings.
                var givenName = ""
                var familyName = ""

                context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI, nameColumns, nameSelection,
                    selectionArgs, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                )?.use { nameCursor ->
                    if (nameCursor.moveToFirst()) {
                        givenName = nameCursor.getString(givenNameIndex) ?: ""
                        familyName = nameCursor.getString(familyNameIndex) ?: ""
                    }
                }

                var email = ""

                // Skipped unless requested, which saves a third provider query; only the first
                // email row is used.
                if (withEmail) {
                    context.contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection, emailSelection,
                        selectionArgs, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                    )?.use { emailCursor ->
                        if (emailCursor.moveToFirst()) {
                            email = emailCursor.getString(emailAddressIndex) ?: ""
                        }
                    }
                }

                return Contact(givenName, familyName, phoneNumber, email)
            }
        }

        // Reached when the query returns null or no phone rows.
        return Contact.empty
    }

    /**
     * Reads phone columns straight from contactUri with no selection, so the URI must address rows
     * exposing CONTACT_ID, NORMALIZED_NUMBER and NUMBER, such as a phone row picked through
     * createPickContactIntent. The id read from that row drives the name and email queries and,
     * unlike the other two lookups, is passed into the Contact.
     */
    fun getContactByUri(context: Context, contactUri: Uri, withEmail: Boolean = false): Contact {
        context.contentResolver.query(
            contactUri, phoneProjection, null, null,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        )?.use { phoneCursor ->
            if (phoneCursor.moveToFirst()) {
                val contactId = phoneCursor.getLong(contactIdIndex)
                val phoneNumber = phoneCursor.getString(normalizedNumberIndex).let {
                    if (it.isNullOrBlank()) {
                        phoneCursor.getString(numberIndex)
                    } else {
                        it
                    }
                }
                // Built here because the id is only known after reading the phone row.
                val selectionArgs = arrayOf(contactId.toString())

                var givenName = ""
                var familyName = ""

                context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI, nameColumns, nameSelection,
                    selectionArgs, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                )?.use { nameCursor ->
                    if (nameCursor.moveToFirst()) {
                        givenName = nameCursor.getString(givenNameIndex) ?: ""
                        familyName = nameCursor.getString(familyNameIndex) ?: ""
                    }
                }

                var email = ""

                if (withEmail) {
                    context.contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection, emailSelection,
                        selectionArgs, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                    )?.use { emailCursor ->
                        if (emailCursor.moveToFirst()) {
                            email = emailCursor.getString(emailAddressIndex) ?: ""
                        }
                    }
                }

                return Contact(contactId, givenName, familyName, phoneNumber, email)
            }
        }

        return Contact.empty
    }

    /**
     * Matches phone rows through the filter URI after stripping separators: "555-010-0100" becomes
     * "5550100100". When nothing matches, the returned Contact keeps the caller's unstripped
     * input.
     */
    fun getContactByNumber(context: Context, phoneNumber: String, withEmail: Boolean = false): Contact {
        val uri = ContactsContract.CommonDataKinds.Phone.CONTENT_FILTER_URI.buildUpon()
            .appendPath(PhoneNumberUtils.stripSeparators(phoneNumber))
            .build()

        context.contentResolver.query(
            uri, phoneProjection, null, null,
            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
        )?.use { phoneCursor ->
            if (phoneCursor.moveToFirst()) {
                val contactId = phoneCursor.getLong(contactIdIndex)
                // Takes the number stored in the contact rather than the caller's input,
                // preferring the normalized form.
                var contactPhoneNumber =
                    phoneCursor.getString(normalizedNumberIndex)
                if (contactPhoneNumber.isNullOrBlank()) {
                    contactPhoneNumber = phoneCursor.getString(numberIndex)
                }
                val selectionArgs = arrayOf(contactId.toString())

                var givenName = ""
                var familyName = ""

                context.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI, nameColumns, nameSelection,
                    selectionArgs, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                )?.use { nameCursor ->
                    if (nameCursor.moveToFirst()) {
                        givenName = nameCursor.getString(givenNameIndex) ?: ""
                        familyName = nameCursor.getString(familyNameIndex) ?: ""
                    }
                }

                var email = ""

                if (withEmail) {
                    context.contentResolver.query(
                        ContactsContract.CommonDataKinds.Email.CONTENT_URI, emailProjection, emailSelection,
                        selectionArgs, ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                    )?.use { emailCursor ->
                        if (emailCursor.moveToFirst()) {
                            email = emailCursor.getString(emailAddressIndex) ?: ""
                        }
                    }
                }

                return Contact(givenName, familyName, contactPhoneNumber, email)
            }
        }

        // Unknown number: a contact holding only the number that was looked up
        return Contact(phoneNumber)
    }

    /**
     * Returns the contact's photo directory URI only when a Photo data row exists for contactId,
     * otherwise null. coroutineScope does not change the dispatcher, so the query runs in whatever
     * context the caller uses.
     */
    suspend fun getContactThumbnailUri(contactId: Long): Uri? {
        return coroutineScope {
            // The id is a Long, so concatenating it adds only digits and an optional minus sign.
            // All columns are fetched, though only whether a row exists is checked.
            BaseApplication.appContext.contentResolver.query(
                ContactsContract.Data.CONTENT_URI, null,
                ContactsContract.Data.CONTACT_ID + "=" + contactId + " AND "
                        + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null
            )?.use { imageCursor ->
                if (imageCursor.moveToFirst()) {
                    // Builds contacts/<id>/photo under Contacts.CONTENT_URI; for example, id 42
                    // gives .../contacts/42/photo.
                    return@coroutineScope Uri.withAppendedPath(
                        ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId),
                        ContactsContract.Contacts.Photo.CONTENT_DIRECTORY
                    )
                }
            }
            return@coroutineScope null
        }
    }

    /**
     * Resolves the number to a contact through PhoneLookup, then applies the same photo-row check
     * as the id overload. A null number, no match or no photo row each give null.
     */
    suspend fun getContactThumbnailUri(phoneNumber: String?): Uri? {
        if (phoneNumber == null) return null

        return coroutineScope {
            // Uri.encode escapes characters such as '+' and '#' so the whole number forms one path
            // segment.
            val uri: Uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(phoneNumber))
            val projection = arrayOf<String>(ContactsContract.PhoneLookup._ID)

            BaseApplication.appContext.contentResolver.query(uri, projection, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // PhoneLookup._ID holds the contact id; it is read as a string,
                        // concatenated into the selection and parsed with toLong for the URI.
                        val id =
                            cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID))

                        BaseApplication.appContext.contentResolver.query(
                            ContactsContract.Data.CONTENT_URI, null,
                            ContactsContract.Data.CONTACT_ID + "=" + id + " AND "
                                    + ContactsContract.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE + "'", null, null
                        )?.use { imageCursor ->
                            if (imageCursor.moveToFirst()) {
                                return@coroutineScope Uri.withAppendedPath(
                                    ContentUris.withAppendedId(
                                        ContactsContract.Contacts.CONTENT_URI,
                                        id.toLong()
                                    ),
                                    ContactsContract.Contacts.Photo.CONTENT_DIRECTORY
                                )
                            }
                        }
                    }
                }

            return@coroutineScope null
        }
    }

    /**
     * ACTION_PICK with the phone item type makes the picker list phone entries, so the result
     * identifies a phone row rather than a whole contact.
     */
    fun createPickContactIntent(): Intent {
        return Intent(Intent.ACTION_PICK).apply {
            type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        }
    }
}

/*
 * Maps server error tokens, as ErrorDialogHelper reads them from an HTTP error body, to string
 * resource IDs. Keys must match the token text exactly, including spaces and case.
 */
package app.responder

import com.valsalia.apps.mydoro.senior.R

val errorMessageIds: Map<String, Int> = mapOf(
        "CannotDeleteLastRelative" to R.string.error_message_cannotdeletelastrelative,
        "CannotDeleteLastAdmin" to R.string.error_message_cannotdeletelastadmin,
        "InvalidUserState" to R.string.error_message_invaliduserstate,
        "InvalidUser" to R.string.error_message_invaliduser,
        "Invalid phone number" to R.string.error_message_invalid_phone_number,
        "PhoneNoUserFound" to R.string.error_message_no_user,
        "WrongUserType" to R.string.error_message_wrong_user_type,
        "PhoneNumberInUse" to R.string.phone_already_in_use
)

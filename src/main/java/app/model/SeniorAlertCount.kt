/*
 * Pairs a senior's id, name and phone number with an alert count.
 */
package app.model

data class SeniorAlertCount(
    val seniorId: Int,
    val fullName: String,
    val phoneNumber: String,
    val alertCount: Int
)

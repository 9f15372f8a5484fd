/*
 * Each check compares fixed strings, so its result never changes at runtime; the Not forms negate
 * their counterparts.
 */
package app.platform

private val targetPlatform = "dorOs"

fun isNotAndroid(): Boolean {
    return !isAndroid()
}

fun isAndroid(): Boolean {
    return "android" == targetPlatform
}

fun isNotSenior(): Boolean {
    return !isSenior()
}

fun isSenior(): Boolean {
    return "senior" == "senior"
}

package platform

/**
 * The platform checks of app.platform under the names and forms most screens call them by:
 * as a property (`if (isAndroid)`) or as a function (`isAndroid()`).
 */
@get:JvmName("isAndroidValue")
val isAndroid: Boolean
    get() = app.platform.isAndroid()

@get:JvmName("isNotAndroidValue")
val isNotAndroid: Boolean
    get() = app.platform.isNotAndroid()

/**
 * The property getters carry their own JvmName so they don't clash with these functions on the
 * JVM.
 */
fun isAndroid(): Boolean = app.platform.isAndroid()

fun isNotAndroid(): Boolean = app.platform.isNotAndroid()

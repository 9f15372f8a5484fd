package util

import android.widget.TextView

/** The view's text as a String, empty when it has none. */
fun TextView.textValue(): String = text?.toString() ?: ""

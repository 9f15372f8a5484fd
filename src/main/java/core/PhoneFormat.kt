package core

/** The international form of this national number with the given country calling code. */
fun String.formatInternational(countryCodeInt: Int): String =
    app.core2.formatInternational(this, countryCodeInt)

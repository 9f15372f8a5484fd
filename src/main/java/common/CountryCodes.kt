package common

/**
 * The countries a senior can pick for a phone number (ISO 3166 region codes), in the phone field's
 * country spinner. Each has its flag in the assets as flags/<code>.png.
 */
object CountryCodes {
    /**
     * The list order is the spinner order. A new region also needs its flags/<code>.png asset.
     */
    private val regions = listOf(
        "AT", "BE", "CH", "DE", "DK", "ES", "FI", "FR", "GB",
        "IE", "IS", "IT", "LU", "NL", "NO", "PL", "PT", "SE",
    )

    fun regions(): List<String> = regions
}

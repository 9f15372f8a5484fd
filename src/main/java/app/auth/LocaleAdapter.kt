/*
 * Lists locales in a string adapter, showing each locale's country name in place of stored
 * strings.
 */
package app.auth

import android.content.Context
import android.widget.ArrayAdapter
import java.util.Locale

class LocaleAdapter : ArrayAdapter<String> {
    private lateinit var locales: List<Locale>

    constructor(context: Context, resource: Int) : super(context, resource)
    constructor(context: Context, resource: Int, locales: List<Locale>) : this(context, resource) {
        this.locales = locales
    }

    /**
     * displayCountry is localized to the default locale and is empty for a locale with no country.
     */
    override fun getItem(position: Int): String {
        return locales[position].displayCountry
    }

    override fun getCount(): Int {
        return locales.size
    }
}

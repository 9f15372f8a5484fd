package app.licenses

import android.os.Bundle
import com.valsalia.apps.mydoro.settings.about.LicenseModel

/**
 * The licence detail screen's argument (what Safe Args would generate for its `licence` argument).
 */
data class LicenseDetailFragmentArgs(val licence: LicenseModel) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LicenseDetailFragmentArgs {
            // Lets the serialized LicenseModel be read back with the app's classes.
            bundle.classLoader = LicenseDetailFragmentArgs::class.java.classLoader
            // A missing key throws IllegalArgumentException; a present null value fails at the
            // cast.
            require(bundle.containsKey("licence")) { "Required argument \"licence\" is missing" }
            return LicenseDetailFragmentArgs(bundle.getSerializable("licence") as LicenseModel)
        }
    }
}

package app.licenses

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valsalia.apps.mydoro.senior.R
import com.valsalia.apps.mydoro.settings.about.LicenseModel

/**
 * Directions from the About screen (what Safe Args would generate for its action `to_license_detail`).
 */
object LicenseFragmentDirections {

    private data class ToLicenseDetail(val licence: LicenseModel) : NavDirections {
        /**
         * This action must exist from the current destination, or navigation fails.
         */
        override fun getActionId(): Int = R.id.to_license_detail

        override fun getArguments(): Bundle = Bundle().apply {
            // The key must match the one LicenseDetailFragmentArgs.fromBundle reads.
            putSerializable("licence", licence)
        }
    }

    fun toLicenseDetail(licence: LicenseModel): NavDirections = ToLicenseDetail(licence)
}

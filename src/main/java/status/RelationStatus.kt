package status

import android.content.Context
import app.core2.PreferenceStore

/**
 * Records whether the signed-in senior has at least one relative (1) or none (0), as found after
 * the sign-in sync or when a relation is added.
 */
object RelationStatus {
    fun update(context: Context, status: Int) {
        // Only 1 stores true; any other value stores false.
        PreferenceStore[context].hasAtLeastOneRelative = status == 1
    }
}

package remotesettings

import com.valsalia.apps.mydoro.api.models.Range
import com.valsalia.apps.mydoro.api.models.SteppedRange

// The setting models as DoroSettingsSync names their fields when it builds them: a range's bounds as
// max and min and its unit as the name of its step, a stepped range's values as its options.

fun Range(max: Int, min: Int, stepName: String, value: Int): Range = Range(max, min, stepName, value)

fun SteppedRange(stepName: String, value: Int, options: List<Int>): SteppedRange = SteppedRange(stepName, value, options)

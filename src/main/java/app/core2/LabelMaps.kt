/*
 * Maps stored string keys for gender, ringer mode, text size, colour correction, phone type and
 * email type to string resource ids, with lookup helpers that turn a key into a label or expose a
 * whole map for pickers.
 */
package app.core2

import android.content.Context
import com.valsalia.apps.mydoro.senior.R

object LabelMaps {
    /**
     * The JvmName keeps this getter from clashing on the JVM with the getGenderTypes() function
     * below, which returns the same map.
     */
    @get:JvmName("genderTypesValue") val genderTypes: Map<String, Int> get() = genderLabels

private val genderLabels =
    mapOf(
        "male" to R.string.label_gender_male,
        "female" to R.string.label_gender_female,
        "other" to R.string.label_gender_other,
        "unknown" to R.string.label_gender_unknown,
    )
private val ringerModeLabels =
    mapOf(
        "silent" to R.string.title_menu_silent_ringer_mode,
        "vibrate" to R.string.title_menu_vibrate_ringer_mode,
        "ring" to R.string.title_menu_audio_only_ringer_mode,
    )
private val textSizeLabels =
    mapOf(
        "small" to R.string.label_small_text_size_assistance,
        "medium" to R.string.label_normal_text_size_assistance,
        "large" to R.string.label_large_text_size_assistance,
        "xlarge" to R.string.label_extra_large_text_size_assistance,
    )
private val colorBlindLabels =
    mapOf(
        "none" to R.string.label_cc_none,
        "monochromacy" to R.string.label_cc_monochromacy,
        "deuteranomaly" to R.string.label_cc_deuteranomaly,
        "inv-deuteranomaly" to R.string.label_cc_inv_deuteranomaly,
        "protanomaly" to R.string.label_cc_protanomaly,
        "inv-protanomaly" to R.string.label_cc_inv_protanomaly,
        "tritanomaly" to R.string.label_cc_tritanomaly,
        "inv-tritanomaly" to R.string.label_cc_inv_tritanomaly,
    )

private val phoneTypeLabels =
    mapOf(
        "mobile" to R.string.phone_type_mobile,
        "phone-number" to R.string.phone_type_main,
        "home" to R.string.phone_type_home,
        "work" to R.string.phone_type_work,
        "other" to R.string.phone_type_other,
    )

/**
 * Email "home" reuses the phone-type home label; only work and other have email-specific strings.
 */
private val emailTypeLabels =
    mapOf(
        "home" to R.string.phone_type_home,
        "work" to R.string.email_type_work,
        "other" to R.string.email_type_other,
    )

/**
 * Returns null for a key that is not in the gender map.
 */
fun getGenderLabelRes(key: String): Int? = genderLabels[key]
/**
 * A null or unrecognised key falls back to the "other" label rather than failing.
 */
fun getEmailTypeLabel(
    context: Context,
    key: String?,
): String = context.getString(emailTypeLabels[key] ?: R.string.email_type_other)

fun getEmailTypes(): Map<String, Int> = emailTypeLabels

/**
 * Same fallback as email: a null or unknown phone type shows the "other" label.
 */
fun getPhoneTypeLabel(
    context: Context,
    phoneType: String?,
): String = context.getString(phoneTypeLabels[phoneType] ?: R.string.phone_type_other)

fun getPhoneTypes(): Map<String, Int> = phoneTypeLabels

fun getGenderTypes(): Map<String, Int> = genderLabels
}

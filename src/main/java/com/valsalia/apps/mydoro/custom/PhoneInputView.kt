/*
 * Compound phone input: a spinner of countries sets the dial code shown beside a text field
 * holding the national number, and the two are combined to validate and format the full number.
 * The constructor inflates the layout, applies styled attributes to the field, builds a
 * name-sorted country list and preselects the default locale's country. The country list must
 * exist before countryDialCode, phoneNumber or setSelectedDialCode are used. Validation runs on
 * demand or when the field loses focus with text in it, and its state is drawn on the input
 * layout.
 */
package com.valsalia.apps.mydoro.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.AdapterView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import common.CountryCodes
import app.core2.ValidationState
import app.core2.addOnTextChanged
import app.core2.applyValidationState
import app.core2.formatInternational
import app.core2.validate
import app.core.AttributeIds
import util.textValue as text
import app.databinding.PhoneNumberBinding
import com.valsalia.apps.mydoro.senior.R
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import platform.isAndroid
import app.widgets.CountryCodeAdapter
import java.util.Locale

class PhoneInputView : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Kotlin runs property initializers before this body, so phoneNumberUtil already exists here
     * and the null initializer of _binding does not undo the inflation below.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {

        _binding = PhoneNumberBinding.inflate(LayoutInflater.from(context), this, true)
        // Attributes are read by position in R.styleable.PhoneInputView, so the indexes 3 to 6 must
        // keep matching that array's order.
        context.obtainStyledAttributes(attrs, R.styleable.PhoneInputView).apply {
            val imeAction = getInt(4, NOT_SET)
            val nextFocusId = getInt(5, NOT_SET)
            val nextFocusDownId = getInt(3, NOT_SET)
            val enableHintAnimations = getBoolean(6, HINT_ANIM_ENABLED)
            recycle()


            // The lambda reads onChangeListener on each change, so a listener assigned after
            // construction still receives the text.
            binding.editPhoneView.addOnTextChanged { nationalNumber ->
                onChangeListener(nationalNumber)
            }

            // An attribute left out of the XML keeps NOT_SET, and the field's own value stays
            // untouched.
            if (imeAction != NOT_SET) {
                binding.editPhoneView.imeOptions = imeAction
            }
            if (nextFocusId != NOT_SET) {
                binding.editPhoneView.nextFocusForwardId = nextFocusId
            }

            if (nextFocusDownId != NOT_SET) {
                binding.editPhoneView.nextFocusDownId = nextFocusDownId
            }

            binding.inputPhoneView.isHintEnabled = enableHintAnimations
        }

        //создаем список КОдо стран
        countries = CountryCodes.regions().withIndex().map { (index, code) ->
            val locale = Locale.getDefault()
            if (locale.country == code) {
                defaultCountryIndex = index
            }
            // Each region becomes an entry with its dial code and its country name in the default
            // locale's language.
            CountryCodeAdapter.CountryCode(
                code,
                phoneNumberUtil.getCountryCodeForRegion(code),
                Locale(locale.language, code).displayCountry
            )
        }
            .sortedBy { it.countryName }

        // The adapter gets the same sorted list, so a spinner position indexes countries directly.
        val countryAdapter = CountryCodeAdapter(context, countries)
        //адаптер для спинера на лейауте
        binding.spinnerPhoneView.adapter = countryAdapter
        //листенер когда выбирается страна из списка в спинере
        binding.spinnerPhoneView.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // For example, a selected entry with dial code 44 shows "+44".
                binding.textDialcodePhoneView.text = "+${countries[position].dialCode}"
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // The index is taken in the sorted list. If no region matches the locale's country,
        // indexOfFirst gives -1 and the first entry is chosen.
        defaultCountryIndex = countries.indexOfFirst { it.countryCode == Locale.getDefault().country }.coerceAtLeast(0)
        binding.spinnerPhoneView.setSelection(defaultCountryIndex)

        // Leaving a non-empty field validates it, and the state is drawn only when isAndroid()
        // returns false.
        binding.editPhoneView.setOnFocusChangeListener { view, hasFocus ->
            if (view.id == binding.editPhoneView.id && !hasFocus && binding.editPhoneView.text?.isNotEmpty() == true) {
                validateAndShow(!isAndroid())
            }
        }
    }


    private val phoneNumberUtil = PhoneNumberUtil.createInstance(context)

    private val binding: PhoneNumberBinding
        get() = _binding!!

    var onChangeListener: (String) -> Unit = {}

    companion object {
        const val NOT_SET = -1
        const val HINT_ANIM_ENABLED = true
    }


    var nationalNumber: String
        get() = binding.editPhoneView.text()
        set(value) {
            binding.editPhoneView.setText(value)
        }

    /**
     * Returns the country code and national number of a parsed string, or null for null input.
     */
    fun parsePhoneNumber(phoneNumber: String?): Pair<Int, Long>? {
        phoneNumber ?: return null
        return try {
            // The number is parsed with the region for dial code 44 as the default region; any parse
            // failure gives null instead of throwing.
            var regionalNumber = phoneNumberUtil.parse(phoneNumber, phoneNumberUtil.getRegionCodeForCountryCode(44))
            Pair(regionalNumber.countryCode, regionalNumber.nationalNumber)
        } catch (e: Exception) {
            null
        }
    }

    fun validateNumber(): ValidationState{
        return validateAndShow(true)
    }

    private var defaultCountryIndex = 0
    private lateinit var countries: List<CountryCodeAdapter.CountryCode>
    private var _binding: PhoneNumberBinding? = null

    /**
     * The state is computed from the field text and the current dial code, and it is returned
     * whether or not showError draws it.
     */
    fun validateAndShow(showError: Boolean): ValidationState{
        val validationResult = validate(nationalNumber, countryDialCode)
        if(showError) {
            setTextViewState(validationResult)
        }
        return validationResult
    }

    /**
     * Falls back to the preselected default country when the spinner has no selection.
     */
    val countryDialCode: Int
        get() {
            return if (binding.spinnerPhoneView.selectedItemPosition != AdapterView.INVALID_POSITION) {
                countries[binding.spinnerPhoneView.selectedItemPosition].dialCode
            } else {
                countries[defaultCountryIndex].dialCode
            }
        }



    val phoneNumber: String
        get() = formatInternational(nationalNumber, countryDialCode)

    /**
     * When several regions share a dial code, the first in name order is chosen. An unknown code
     * falls back to 44, and if that is also absent the selection stays as it was.
     */
    fun setSelectedDialCode(dialCode: Int) {
        val index = countries.indexOfFirst { it.dialCode == dialCode }.takeIf { it != -1 }
            ?: countries.indexOfFirst { it.dialCode == 44 }
        if (index > -1)
            binding.spinnerPhoneView.setSelection(index)
    }


    fun setTextViewState(state: ValidationState) {
        binding.inputPhoneView.applyValidationState(state)
    }
}

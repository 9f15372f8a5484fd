/*
 * Holds one stored user for the personal information screen, turns it into a list of rows, and
 * sends edits back to the server. loadUser subscribes to the user from the database. On each
 * emission it stores the user in entityUser, builds the rows and publishes them through items. The
 * edit, validate-and-save and upload methods all read entityUser or items, so loadUser must have
 * delivered a user before any of them runs. Clicks open one editor at a time through the
 * visibility and event fields until unlockItemClicks is called, and every save reports its
 * progress and outcome on uiState.
 */
package app.personalinfo

import app.api.ApiClient as Api
import com.valsalia.apps.mydoro.BaseApplication as App
import com.valsalia.apps.mydoro.senior.R
import com.valsalia.apps.mydoro.settings.personalinformation.ImageHelper
import app.core2.DeviceRegistration
import app.core2.ModelMapper
import app.core2.NetworkErrors
import app.core2.ValidationState
import app.core.ErrorReporter
import domain.UserDetails
import model.User2
import app.navigation.DisposableViewModel
import app.navigation.SingleLiveEvent
import app.navigation.observeOnMainThread
import app.navigation.subscribeOnIo
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Subclasses must supply submitItems and may override buildItems to change the base rows.
 */
abstract class PersonalInformationViewModel : DisposableViewModel(), ImageHelper.ImageHelperListener {

    /**
     * Used for both picture uploads and profile saves: Loading when work starts, Success with a
     * string resource to show, and Error with the cause.
     */
    sealed class UploadEvent {
        object Loading : UploadEvent()

        data class Success(val successMessage: Int) : UploadEvent()

        data class Error(val t: Throwable) : UploadEvent()
    }

    enum class Visibility {
        HIDE, SHOW
    }

    private var isFirstLoad = true
    /**
     * Set by the first accepted click and cleared only by unlockItemClicks. While it is set,
     * onItemClicked ignores every click.
     */
    private var itemClickLocked = false
    /**
     * Holds the last user emitted by the database. Because it is lateinit, reading it before
     * loadUser's first emission throws.
     */
    private lateinit var entityUser: User2
    val uiState = SingleLiveEvent<UploadEvent>()
    val firstNameError = SingleLiveEvent<ValidationState>()
    val lastNameError = SingleLiveEvent<ValidationState>()

    /**
     * These getters read straight from entityUser, so they always reflect the latest emission.
     */
    val city: String?
        get() = entityUser.city

    val country: String?
        get() = entityUser.country

    val firstAndLastName: Pair<String?, String?>
        get() = Pair(entityUser.firstName, entityUser.lastName)

    val birthday: Date?
        get() = entityUser.dateOfBirth

    val gender: String?
        get() = entityUser.gender

    val postalCode: String?
        get() = entityUser.postalCode

    val street: String?
        get() = entityUser.address

    private val countryError = SingleLiveEvent<ValidationState>()
    val streetError = SingleLiveEvent<ValidationState>()
    val cityError = SingleLiveEvent<ValidationState>()
    val postalCodeError = SingleLiveEvent<ValidationState>()

    /**
     * onUploadSucceeded replaces index 0 of this list, which relies on the profile image row
     * coming first, as the base buildItems places it.
     */
    val items = SingleLiveEvent<Pair<List<PersonalInformationItem>, Boolean>>()
    /**
     * profileImageEvent, emailEvent and birthdayEvent carry no data; onItemClicked fires them by
     * calling clearValue.
     */
    val profileImageEvent = SingleLiveEvent<Unit>()
    val nameVisibility = SingleLiveEvent<Visibility>()
    val emailEvent = SingleLiveEvent<Unit>()
    val phoneVisibility = SingleLiveEvent<Visibility>()
    val addressVisibility = SingleLiveEvent<Visibility>()
    val birthdayEvent = SingleLiveEvent<Unit>()
    val genderVisibility = SingleLiveEvent<Visibility>()

    // ImageHelperListener

    override fun onUploadStarted() {
        uiState.setValue(UploadEvent.Loading)
    }

    override fun onUploadSucceeded() {
        // The !! throws if no list has been published yet, so an upload can only finish cleanly
        // after loadUser has emitted.
        val newList = items.value!!.first.toMutableList()
        // The new row has clearCache set to true, so it is unequal to the old row and observers
        // see a changed item. The false flag on the next line marks this list as a refresh, not a
        // first load.
        newList[0] = PersonalInformationItem.ProfileImage(true, entityUser.id)
        items.value = Pair(newList.toList(), false)
        uiState.setValue(UploadEvent.Success(R.string.text_successfully_updated_settings))
    }

    override fun onUploadFailed(throwable: Throwable) {
        uiState.setValue(UploadEvent.Error(throwable))
    }


    protected abstract fun submitItems(newItems: MutableList<PersonalInformationItem>)


    fun loadUser(id: Int) {
        // Each new view loads the user anew, and needs its first list marked fresh.
        isFirstLoad = true
        // The callback below runs for every user the flowable emits, and each emission rebuilds
        // and republishes the whole list.
        val flowable = App.database.userDao().getUser(id)
        val disposable = flowable
                .subscribeOnIo()
                .observeOnMainThread()
                .subscribe({ user ->
                    entityUser = user
                    // Optional rows are appended after the base rows in a fixed order: email,
                    // address, birthday, gender. For example, a user with an email, a blank
                    // address, no birthday and a chosen gender gets 3 + 1 + 1 = 5 rows.
                    val list = buildItems(user)

                    user.email?.takeIf(String::isNotBlank)?.let { email ->
                        list += PersonalInformationItem.Email(email)
                    }

                    // The address row appears only when the street is non-blank. A missing city,
                    // postal code or country is passed as an empty string.
                    user.address?.takeIf(String::isNotBlank)?.let {
                        list += PersonalInformationItem.Address(
                                city = user.city ?: "",
                                postalCode = user.postalCode ?: "",
                                country = user.country ?: "",
                                street = user.address ?: ""
                        )
                    }

                    user.dateOfBirth?.let { dateOfBirth ->
                        if (dateOfBirth != NetworkErrors.earliestDate) {
                            list += PersonalInformationItem.Birthday(dateOfBirth)
                        }
                    }

                    user.gender?.let { gender ->
                        val unknownGenderString = App.appContext.getString(R.string.label_gender_unknown)
                        if (!gender.equals(unknownGenderString, true)) {
                            list += PersonalInformationItem.Gender(gender)
                        }
                    }

                    // submitItems receives the same list object that is then published on items.
                    submitItems(list)
                    // The flag is true only for the first emission after loadUser, so observers
                    // can tell the initial list from later refreshes.
                    items.value = Pair(list, isFirstLoad)
                    isFirstLoad = false
                }, { error ->
                    ErrorReporter.report(error, "Something went wrong fetching user from database")
                })

        addDisposable(disposable)
    }

    /**
     * Builds the rows every list starts with. The result must be mutable, because loadUser appends
     * the optional rows to it.
     */
    open fun buildItems(user: User2) : MutableList<PersonalInformationItem> =
            mutableListOf(
                    PersonalInformationItem.ProfileImage(false, user.id),
                    PersonalInformationItem.Name(user.firstName, user.lastName),
                    PersonalInformationItem.Phone(user.phone)
            )

    /**
     * The lock is taken before dispatch, so a double tap opens only one editor, and the screen
     * must call unlockItemClicks once the editor closes. A DeleteAccount click also takes the lock
     * but fires no signal here.
     */
    fun onItemClicked(personalInformationItem: PersonalInformationItem) {
        if (!itemClickLocked) {
            itemClickLocked = true
            if (personalInformationItem is PersonalInformationItem.ProfileImage) {
                profileImageEvent.clearValue()
            } else if (personalInformationItem is PersonalInformationItem.Name) {
                nameVisibility.value = Visibility.SHOW
            } else if (personalInformationItem is PersonalInformationItem.Email) {
                emailEvent.clearValue()
            } else if (personalInformationItem is PersonalInformationItem.Phone) {
                phoneVisibility.value = Visibility.SHOW
            } else if (personalInformationItem is PersonalInformationItem.Address) {
                addressVisibility.value = Visibility.SHOW
            } else if (personalInformationItem is PersonalInformationItem.Birthday) {
                birthdayEvent.clearValue()
            } else if (personalInformationItem is PersonalInformationItem.Gender) {
                genderVisibility.value = Visibility.SHOW
            }
        }
    }

    fun unlockItemClicks() {
        itemClickLocked = false
    }

    /**
     * City, street and postal code reject blank text, but the name checks below reject only empty
     * text, so a first name of three spaces counts as Valid.
     */
    fun validateCity(city: String) {
        cityError.value = if (city.isBlank()) {
            ValidationState.Invalid(R.string.error_field_required)
        } else {
            ValidationState.Valid
        }
    }

    fun validateFirstName(firstName: String) {
        firstNameError.value = if (firstName.isEmpty()) {
            ValidationState.Invalid(R.string.error_field_required)
        } else {
            ValidationState.Valid
        }
    }

    fun validateLastName(lastName: String) {
        lastNameError.value = if (lastName.isEmpty()) {
            ValidationState.Invalid(R.string.error_field_required)
        } else {
            ValidationState.Valid
        }
    }

    fun validateStreet(street: String) {
        streetError.value = if (street.isBlank()) {
            ValidationState.Invalid(R.string.error_field_required)
        } else {
            ValidationState.Valid
        }
    }

    fun validatePostalCode(postalCode: String) {
        postalCodeError.value = if (postalCode.isBlank()) {
            ValidationState.Invalid(R.string.error_field_required)
        } else {
            ValidationState.Valid
        }
    }

    /**
     * Each validate call writes its error field, and the check below reads those fields back, so
     * the three calls must stay before it. country is not validated and may be null.
     */
    fun saveAddress(street: String, postalCode: String, city: String, country: String?) {
        validateCity(city)
        validateStreet(street)
        validatePostalCode(postalCode)

        if (cityError.value is ValidationState.Valid &&
            streetError.value is ValidationState.Valid &&
            postalCodeError.value is ValidationState.Valid
        ) {
            // Only the four address fields change; every other field is copied from entityUser.
            val user = entityUser.copy(address = street, city = city, postalCode = postalCode, country = country)

            // The editor is hidden before the request starts, and it stays hidden even if the save
            // later fails.
            addressVisibility.value = Visibility.HIDE
            saveUser(ModelMapper.toUserEntity(user))
        }
    }

    fun updateBirthday(birthday: Date) {
        // No validation runs and no visibility changes: the date goes to saveUser as given, and
        // saveUser converts it to UTC.
        saveUser(ModelMapper.toUserEntity(entityUser.copy(dateOfBirth = birthday)))
    }

    fun updateGender(gender: String) {
        val user = ModelMapper.toUserEntity(entityUser.copy(gender = gender))

        // The gender value is saved without validation.
        genderVisibility.value = Visibility.HIDE
        saveUser(user)
    }

    fun updateName(firstName: String, lastName: String) {
        validateFirstName(firstName)
        validateLastName(lastName)

        // The editor is hidden and the save starts only when both names are valid; otherwise the
        // error fields show why.
        if (firstNameError.value is ValidationState.Valid && lastNameError.value is ValidationState.Valid) {
            nameVisibility.value = Visibility.HIDE
            saveUser(ModelMapper.toUserEntity(entityUser.copy(firstName = firstName, lastName = lastName)))
        }
    }

    /**
     * Both branches send the same request and handle the result the same way; they differ only in
     * the birth date sent. Loading is posted on subscribe, and the result sets uiState on the main
     * thread. On success, the user returned by updateUser is passed to
     * DeviceRegistration.storeUser; failures are also reported.
     */
    private fun saveUser(user: UserDetails) {
        // With no birth date, the user is sent unchanged.
        if (user.dateOfBirth == null) {
            val disposable = Api.service
                    .updateUser(ModelMapper.toUser(user))
                    .flatMapCompletable { DeviceRegistration.storeUser(it) }
                    .doOnSubscribe({ uiState.postValue(UploadEvent.Loading) })
                    .subscribeOnIo()
                    .observeOnMainThread()
                    .subscribe({
                        uiState.value = UploadEvent.Success(R.string.text_successfully_updated_settings)
                    }, { throwable ->
                        uiState.value = UploadEvent.Error(throwable)
                        ErrorReporter.report(throwable, "Something went wrong updating user")
                    })

            addDisposable(disposable)
        } else {

            // Keep the local calendar date of the birthday but express it in UTC
            val calendar = Calendar.getInstance()
            // The calendar read uses the device time zone. For example, in UTC+2, a birthday of 10
            // May 1990 at 00:00 local time is 9 May at 22:00 UTC, but the fields read here are
            // year 1990, month 4 (zero-based) and day 10.
            calendar.time = user.dateOfBirth
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)

            // Only the year, month and day are set on this calendar, so the time of day stays at
            // the current UTC time when this runs. The date sent is still 10 May in UTC.
            val utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            utcCalendar.set(Calendar.YEAR, year)
            utcCalendar.set(Calendar.MONTH, month)
            utcCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

            // Only the copy carries the converted date; the user passed in keeps its original
            // date.
            val dateInUTC = user.copy(dateOfBirth = utcCalendar.time)

            val disposable = Api.service
                    .updateUser(ModelMapper.toUser(dateInUTC))
                    .flatMapCompletable { DeviceRegistration.storeUser(it) }
                    .doOnSubscribe({ uiState.postValue(UploadEvent.Loading) })
                    .subscribeOnIo()
                    .observeOnMainThread()
                    .subscribe({
                        uiState.value = UploadEvent.Success(R.string.text_successfully_updated_settings)
                    }, { throwable ->
                        uiState.value = UploadEvent.Error(throwable)
                        ErrorReporter.report(throwable, "Something went wrong updating user")
                    })

            addDisposable(disposable)
        }
    }
}

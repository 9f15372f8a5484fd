/*
 * Syncs a senior account after login: fetchAndRegister loads the user from the API, rejects
 * non-senior accounts, runs the save steps in order, then sets the relation status flag from the
 * local database. Device registration reuses a matching device record or posts a new one. It
 * stores the device's model, version and key in PreferenceStore and the device table, and fetches
 * new tokens only on a first registration. addRelation stores one new relative and its relation
 * and sets the status to 1.
 */
package app.core2

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import app.api.Api
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableSource
import io.reactivex.Single
import com.valsalia.apps.mydoro.BaseApplication
import com.valsalia.apps.mydoro.account.BaseLoginFragment
import com.valsalia.apps.mydoro.api.models.Device
import com.valsalia.apps.mydoro.api.models.ExtendedUser
import com.valsalia.apps.mydoro.api.models.NewRelation
import com.valsalia.apps.mydoro.api.models.RefreshTokenPhone
import app.core.ErrorReporter
import status.RelationStatus

object DeviceRegistration : RegistrationBase() {

    // --- Full chain: user info -> further sync ---

    /**
     * Fetches user info from the API, persists the user/relatives, then
     * registers the device and saves its details.
     *
     * Validates that the remote user is a "senior" account before proceeding.
     */
    fun fetchAndRegister(
        contentResolver: ContentResolver,
        nativeDeviceId: String,
        appUtil: PreferenceStore,
        context: Context
    ): Completable {
        // An error from getUserInfo or from the senior check skips the sync steps and the status
        // update, and reaches the subscriber as the error of the returned Completable.
        return Api.service.getUserInfo(appUtil.userId)
            .doOnSuccess { extendedUser -> ensureSeniorUser(appUtil, extendedUser) }
            .flatMapCompletable { extendedUser ->
                buildSyncSteps(nativeDeviceId, appUtil, extendedUser)
            }
            .doOnComplete { loadDevicesAndUpdateSetting(appUtil, context) }
    }

    private fun ensureSeniorUser(appUtil: PreferenceStore, extendedUser: ExtendedUser) {
        // Throwing inside doOnSuccess turns the success into an error, so the phone, which
        // refreshToken later sends, is stored only for senior accounts.
        if (extendedUser.user.userType != "senior") {
            throw BaseLoginFragment.IncorrectUserTypeException()
        }
        appUtil.setPhone(extendedUser.user.phone)
    }

    /**
     * Builds the list of sync steps: save member, save relatives,
     * save relations, save non-accepted invitations, register device, save services.
     */
    private fun buildSyncSteps(
        deviceId: String,
        appUtil: PreferenceStore,
        extendedUser: ExtendedUser
    ): CompletableSource {
        val relatives = extendedUser.relations.map { it.relative }

        // Only invitations whose status is not "accepted" are saved.
        val invitations = extendedUser.invitations
            .filter { it.status != "accepted" }

        val devices = extendedUser.devices.map { it.toDevice() }

        // concat subscribes to each step only after the previous one completes, and stops at the
        // first error. All six steps are created while this list is built, so synchronous code in
        // registerDevice, such as setFirstTimeSync, runs before any step is subscribed.
        return Completable.concat(
            listOf(
                saveMember(
                    extendedUser.user.toUserModel()
                ),
                saveRelatives(relatives),
                saveRelations(extendedUser.relations),
                saveInvitations(*invitations.toTypedArray()),
                registerDevice(devices, extendedUser.id, deviceId, appUtil),
                saveServices(extendedUser.id, extendedUser.services)
            )
        )
    }

    private fun loadDevicesAndUpdateSetting(
        appUtil: PreferenceStore,
        context: Context
    ) {
        // Takes one snapshot of the relations for the stored senior id; this runs after
        // completion, and its outcome is not part of the returned Completable.
        BaseApplication.database.getRelationDao()
            .observeSeniorRelations(appUtil.seniorId).firstOrError()
            .subscribe { list -> updateSettingFromDeviceList(context, list) }
    }

    private fun updateSettingFromDeviceList(context: Context, list: List<*>) {
        if (list.isNotEmpty()) {
            // The status is 1 when any relation rows match the senior id, otherwise 0.
            RelationStatus.update(context, 1)
        } else {
            RelationStatus.update(context, 0)
        }
    }

    // --- Device registration logic ---

    private fun registerDevice(
        devices: List<Device>,
        userId: Int,
        deviceId: String,
        appUtil: PreferenceStore
    ): Completable {
        val existingDevice = devices.find { it.nativeId == deviceId }
        // True only for an existing device whose stored model differs from the current one: a
        // stored "A" against a normalized current "B" posts the device again with "B".
        val deviceModelNeedsUpdate =
            existingDevice != null && appUtil.getDeviceModel2() != ErrorReporter.normalizeModel(
                Build.MODEL
            )

        // No match posts a new device and marks a first-time sync; a match with a changed model
        // posts the device again; otherwise the existing record is reused without a network call.
        val deviceSingle: Single<Device> = if (existingDevice != null) {
            if (deviceModelNeedsUpdate) {
                Api.service.addDevice(
                    userId,
                    Device(
                        Build.MANUFACTURER,
                        "",
                        ErrorReporter.normalizeModel(Build.MODEL),
                        deviceId
                    )
                )
            } else {
                Single.just(existingDevice)
            }
        } else {
            appUtil.setFirstTimeSync(true)
            Api.service.addDevice(
                userId,
                Device(
                    Build.MANUFACTURER,
                    "",
                    ErrorReporter.normalizeModel(Build.MODEL),
                    deviceId
                )
            )
        }

        // refreshTokenIfNeeded checks the original match, so a model update stores the new device
        // but never refreshes tokens.
        return deviceSingle
            .doOnSuccess { newDevice -> saveRegisteredDevice(appUtil, userId, newDevice) }
            .flatMapCompletable { newDevice -> refreshTokenIfNeeded(existingDevice, appUtil, newDevice) }
    }

    /**
     * If the device was not registered before, fetches a fresh token.
     */
    private fun refreshTokenIfNeeded(
        existingDevice: Device?,
        appUtil: PreferenceStore,
        newDevice: Device
    ): CompletableSource {
        return if (existingDevice == null) {
            Completable.create { emitter -> refreshToken(appUtil, emitter) }
        } else {
            Completable.complete()
        }
    }

    /**
     * Calls the API synchronously with execute on the subscribing thread and reports the outcome
     * through the emitter.
     */
    private fun refreshToken(appUtil: PreferenceStore, emitter: CompletableEmitter) {
        val response = Api.service.refreshSession(
            RefreshTokenPhone(appUtil.getPhone(), appUtil.getRefreshToken())
        ).execute()
        if (response.isSuccessful) {
            val authentication = response.body()!!
            // The first two components of the body are stored as the access token and the refresh
            // token.
            val (accessToken, refreshToken) = authentication
            appUtil.setAccessToken(accessToken)
            appUtil.setRefreshToken(refreshToken)
            emitter.onComplete()
        } else {
            // This error fails the registration step, so concat never runs saveServices.
            emitter.onError(Throwable(response.errorBody().toString()))
        }
    }

    /**
     * The stored model is what registerDevice compares against on the next sync, so an unchanged
     * model later reuses the existing record.
     */
    private fun saveRegisteredDevice(appUtil: PreferenceStore, userId: Int, device: Device) {
        appUtil.setDeviceModel2(ErrorReporter.normalizeModel(Build.MODEL))
        appUtil.setRegisteredVersionCode(device.version)
        appUtil.setDeviceKey(device.key)

        val deviceDao = BaseApplication.database.getDeviceDao()
        deviceDao.insert(device.toDeviceEntity(userId))
    }

    // --- Add relation chain ---

    /**
     * Saves the relative as a member, then inserts the relation and updates the relation status.
     */
    fun addRelation(
        newRelation: NewRelation,
        context: Context,
    ): Completable {
        val saveMemberChain = saveMember(newRelation.relative.toRelativeModel())
        // fromAction keeps the insert and the status write from running until this Completable is
        // subscribed.
        val insertRelationChain = Completable.fromAction {
            val relationDao = BaseApplication.database.getRelationDao()
            relationDao.insertRelations(
                newRelation.relative.toRelativeRelation(
                    id = newRelation.relative.id,
                    seniorId = newRelation.senior.id
                )
            )
            // A relation now exists, which is the same case in which updateSettingFromDeviceList
            // writes 1.
            RelationStatus.update(context, 1)
        }

        return saveMemberChain.andThenDeferred { insertRelationChain }
    }
}

package app.api

import okhttp3.ResponseBody as h0_2
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Response

import com.valsalia.apps.mydoro.api.models.AlarmBody
import com.valsalia.apps.mydoro.api.models.AlertLocation
import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.api.models.ApiSingleRemoteSetting
import com.valsalia.apps.mydoro.api.models.ApiTeamViewer
import com.valsalia.apps.mydoro.api.models.Authentication
import com.valsalia.apps.mydoro.api.models.IxleTraInvitationInfo
import com.valsalia.apps.mydoro.api.models.Device
import com.valsalia.apps.mydoro.api.models.DeviceInfo
import com.valsalia.apps.mydoro.api.models.DeviceStatus
import com.valsalia.apps.mydoro.api.models.Devices
import com.valsalia.apps.mydoro.api.models.Email
import com.valsalia.apps.mydoro.api.models.ExtendedUser
import com.valsalia.apps.mydoro.api.models.FcmAlertData
import com.valsalia.apps.mydoro.api.models.FcmToken
import com.valsalia.apps.mydoro.api.models.Invitation
import com.valsalia.apps.mydoro.api.models.NewPassword
import com.valsalia.apps.mydoro.api.models.NewRelation
import com.valsalia.apps.mydoro.api.models.NewUser
import com.valsalia.apps.mydoro.api.models.PhoneFilteredUser
import com.valsalia.apps.mydoro.api.models.ProfilePicture
import com.valsalia.apps.mydoro.api.models.RefreshTokenPhone
import com.valsalia.apps.mydoro.api.models.RelationInformation
import com.valsalia.apps.mydoro.api.models.RemoteSettings
import com.valsalia.apps.mydoro.api.models.ResponderResponse
import com.valsalia.apps.mydoro.api.models.SignInCredentials
import com.valsalia.apps.mydoro.api.models.SignInSmsToken
import com.valsalia.apps.mydoro.api.models.SmsSignInKey
import com.valsalia.apps.mydoro.api.models.SmsTokenRequest
import com.valsalia.apps.mydoro.api.models.SpeedDialContacts
import com.valsalia.apps.mydoro.api.models.TermsAndConditions
import com.valsalia.apps.mydoro.api.models.UpdateInvitation
import com.valsalia.apps.mydoro.api.models.User
import com.valsalia.apps.mydoro.api.models.UserStatus
import com.valsalia.apps.mydoro.speeddial.SpeedDialContactRequest

import app.model.ResponderPriorities

import retrofit2.http.GET as f_2
import retrofit2.http.POST as o_2
import retrofit2.http.PUT as p_2
import retrofit2.http.DELETE as b_2
import retrofit2.http.Path as s_2
import retrofit2.http.Body as a_2

/**
 * Path names are written with both underscores and hyphens; each placeholder must match its
 * parameter annotation exactly.
 */
interface ApiEndpoints {
    @o_2("user/{user_id}/speed-dial/{contact_index}")
    suspend fun setSpeedDialContact(
        @s_2("user_id") userId: Int,
        @s_2("contact_index") contactIndex: Int,
        @a_2 contact: SpeedDialContactRequest,
    ): Response<Void>

    /**
     * Unlike the suspending speed-dial calls next to it, this one returns an Rx Single.
     */
    @f_2(value = "user/{user_id}/speed-dial")
    fun getSpeedDialContacts(@s_2(value = "user_id") userId: Int): Single<SpeedDialContacts>

    @b_2(value = "user/{user_id}/speed-dial/{contact_index}")
    suspend fun deleteSpeedDialContact(
        @s_2(value = "user_id") userId: Int,
        @s_2(value = "contact_index") contactIndex: Int,
    ): Response<Void>

    @o_2(value = "user/{user_id}/speed-dial/{contact_index}/picture")
    suspend fun uploadSpeedDialPicture(
        @s_2(value = "user_id") userId: Int,
        @s_2(value = "contact_index") contactIndex: Int,
        @a_2 picture: ProfilePicture,
    ): Response<Void>

    @f_2(value = "terms/{service}/{locale}")
    fun getTerms(
        @s_2(value = "service") service: String,
        @s_2(value = "locale") locale: String,
    ): Single<TermsAndConditions>

    @f_2(value = "user/{user_id}/check-user-status")
    fun getUserStatus(@s_2(value = "user_id") userId: Int): Single<UserStatus>

    /**
     * The placeholder here is "user-id", while the speed-dial paths above use "user_id".
     */
    @f_2(value = "user/{user-id}/user-info")
    fun getUserInfo(@s_2(value = "user-id") userId: Int): Single<ExtendedUser>

    @f_2(value = "user/phone/{phone}")
    fun getUserByPhone(
        @s_2(value = "phone") phone: String,
    ): Single<PhoneFilteredUser>

    @p_2(value = "user")
    fun updateUser(@a_2 user: User): Single<User>

    @o_2(value = "register/{user-type}")
    fun registerUser(
        @s_2(value = "user-type") userType: String,
        @a_2 user: NewUser,
    ): Completable

    @o_2(value = "user/alarm/trigger")
    fun triggerAlarm(@a_2 alarmBody: AlarmBody): Single<FcmAlertData>

    @o_2(value = "user/{user-id}/alert/{alert-id}/location")
    fun updateAlertLocation(
        @s_2(value = "user-id") userId: Int,
        @s_2(value = "alert-id") alertId: Int,
        @a_2 location: AlertLocation,
    ): Single<FcmAlertData>

    /**
     * When no DeviceInfo is passed, a default DeviceInfo() becomes the request body.
     */
    @p_2(value = "user/{user-id}/configure-sms")
    fun requestResponseConfigurationSms(
        @s_2(value = "user-id") userId: Int,
        @a_2 device: DeviceInfo = DeviceInfo(),
    ): Completable

    @f_2(value = "user/{user-id}/devices")
    fun getDevices(@s_2(value = "user-id") userId: Int): Single<Devices>

    @o_2(value = "user/{user-id}/device/{key}/status")
    fun updateDeviceStatus(
        @s_2(value = "user-id") userId: Int,
        @s_2(value = "key") key: String,
        @a_2 status: DeviceStatus,
    ): Single<h0_2>

    /**
     * The device key is a String path segment, while the user id is an Int.
     */
    @p_2("user/{user-id}/device/{key}")
    fun updateDevice(
        @s_2(value = "user-id") userId: Int,
        @s_2(value = "key") key: String, @a_2 device: Device,
    ): Single<Device>

    @o_2("user/{user-id}/device")
    fun addDevice(
        @s_2(value = "user-id") userId: Int,
        @a_2 device: Device,
    ): Single<Device>

    @o_2(value = "user/{user-id}/contact")
    fun addContact(
        @s_2(value = "user-id") userId: Int,
        @a_2 contact: ApiContact,
    ): Single<ApiContact>

    /**
     * The responder calls suspend and return a retrofit Response, while most other calls return Rx
     * types.
     */
    @f_2(value = "user/{user_id}/responders")
    suspend fun getResponders(@s_2(value = "user_id") userId: Int): Response<ResponderResponse>

    @p_2(value = "user/{user_id}/responder/priority")
    suspend fun setResponderPriority(
        @s_2(value = "user_id") userId: Int, @a_2 priorities: ResponderPriorities,
    ): Response<Void>

    @p_2(value = "user/{user_id}/responder/user/{relative_id}")
    suspend fun addResponderUser(
        @s_2(value = "user_id") userId: Int,
        @s_2(value = "relative_id") relativeId: Int,
    ): Response<Void>

    @b_2("user/{user_id}/responder/user/{relative_id}")
    suspend fun removeResponderUser(
        @s_2(value = "user_id") userId: Int,
        @s_2(value = "relative_id") relativeId: Int,
    ): Response<Void>

    @o_2(value = "user/{user_id}/responder/contact")
    suspend fun addResponderContact(
        @s_2(value = "user_id") userId: Int,
        @a_2 contact: ApiContact,
    ): Response<Void>

    @b_2("user/{user_id}/responder/contact/{contact_id}")
    suspend fun removeResponderContact(
        @s_2(value = "user_id") userId: Int,
        @s_2(value = "contact_id") contactId: Int,
    ): Response<Void>

    @o_2(value = "user/{user-id}/invite/relative")
    fun inviteRelative(
        @s_2(value = "user-id") userId: Int,
        @a_2 relativeUser: IxleTraInvitationInfo,
    ): Single<Invitation>

    @o_2(value = "user/{user-id}/reinvite")
    fun reinviteUser(
        @s_2(value = "user-id") userId: Int,
        @a_2 invitation: UpdateInvitation,
    ): Single<Invitation>

    /**
     * A DELETE, like the other removals here.
     */
    @b_2(value = "user/{user-id}/contact/{contact-id}")
    fun deleteContact(
        @s_2(value = "user-id") userId: Int,
        @s_2(value = "contact-id") contactId: Int
    ): Completable

    @o_2(value = "user/{user-id}/invitations/decline")
    fun declineInvitation(@s_2(value = "user-id") userId: Int, @a_2 body: UpdateInvitation): Completable

    @p_2("user/{user-id}/relation/{relative-id}")
    fun updateRelation(
        @s_2(value = "user-id") userId: Int,
        @s_2(value = "relative-id") relativeId: Int,
        @a_2 relation: RelationInformation,
    ): Completable

    @b_2(value = "user/{user-id}/relation/{relative-id}")
    fun deleteRelation(
        @s_2(value = "user-id") userId: Int,
        @s_2(value = "relative-id") relativeId: Int
    ): Completable

    @o_2("user/{user-id}/remote-settings/device/{device-key}/settings")
    fun updateRemoteSettings(
        @s_2(value = "user-id") userId: Int,
        @s_2(value = "device-key") key: String,
        @a_2 settings: RemoteSettings,
    ): Completable

    @f_2("user/{user-id}/remote-settings/device/{device-key}/settings")
    fun getRemoteSettings(
        @s_2(value = "user-id") userId: Int,
        @s_2(value = "device-key") key: String,
    ): Single<RemoteSettings>

    /**
     * Sets a single setting by category and name under the device key, while updateRemoteSettings
     * replaces the whole settings object.
     */
    @p_2("user/{user-id}/remote-settings/device/{key}/setting/{settings_category}/{setting_name}/value")
    fun updateRemoteSetting(
        @s_2(value = "user-id") userId: Int,
        @s_2(value = "key") key: String,
        @s_2(value = "settings_category") category: String,
        @s_2(value = "setting_name") name: String,
        @a_2 value: ApiSingleRemoteSetting,
    ): Completable

    @p_2(value = "user/password")
    fun changePassword(@a_2 newPassword: NewPassword): Completable

    @o_2(value = "password/request_reset")
    fun requestPasswordReset(
        @a_2 email: Email
    ): Completable

    /**
     * Asks for an SMS sign-in key; the code that comes back is then sent through signInWithSms.
     */
    @o_2(value = "session/request-sms/new")
    fun requestSmsToken(@a_2 sms: SmsTokenRequest): Single<SmsSignInKey>

    /**
     * signInWithSms, refreshSession and signIn all post to "session"; only the body type tells the
     * server which flow is meant.
     */
    @o_2(value = "session")
    fun signInWithSms(@a_2 credentials: SignInSmsToken): Single<Authentication>

    /**
     * The interceptor calls this synchronously while a request is still open; its returned call is
     * run with execute() inside the lock. Paths starting with "session" never get a bearer token, so a
     * refresh cannot itself trigger another refresh.
     */
    @o_2(value = "session")
    fun refreshSession(@a_2 body: RefreshTokenPhone): Call<Authentication>

    @o_2(value = "session")
    fun signIn(@a_2 credentials: SignInCredentials): Single<Authentication>

    @o_2(value = "user/{user-id}/invitations/accept")
    fun acceptPendingRelation(
        @s_2(value = "user-id") id: Int,
        @a_2 invitationId: UpdateInvitation,
    ): Single<NewRelation>

    /**
     * Paths starting with "teamviewer" get the bearer header in the interceptor.
     */
    @o_2(value = "teamviewer/{user-id}/session")
    fun createTeamViewerSession(@s_2(value = "user-id") userId: Int): Single<ApiTeamViewer>

    @o_2(value = "user/fcm-token")
    fun registerFcmToken(@a_2 token: FcmToken): Completable

    /**
     * The device id goes into the path as a String, and the call returns a Completable with no body
     * type.
     */
    @b_2(value = "user/fcm-token/{device-id}")
    fun deleteFcmToken(@s_2(value = "device-id") deviceId: String): Completable

    @o_2(value = "user/{user-id}/picture")
    fun uploadProfilePicture(
        @s_2(value = "user-id") userId: Int,
        @a_2 picture: ProfilePicture,
    ): Completable
}

/*
 * Declares the server's REST endpoints as Retrofit methods; Retrofit implements them through
 * ApiService, joining each relative path to the base URL and filling each {placeholder} from the
 * @Path argument of the same name. Three return styles coexist: suspend functions returning
 * Response, which do not throw on an HTTP error status and leave the status check to the caller;
 * Single, which emits the Gson-decoded body or fails with an HttpException on a non-2xx status;
 * and Completable, which only signals success or failure. Whether a call carries a bearer token is
 * decided by ApiClient's interceptor from the path, not here.
 */
package app.api

import okhttp3.ResponseBody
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

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.DELETE
import retrofit2.http.Path
import retrofit2.http.Body

interface ApiEndpoints {
    @POST("user/{user_id}/speed-dial/{contact_index}")
    suspend fun setSpeedDialContact(
        @Path("user_id") userId: Int,
        @Path("contact_index") contactIndex: Int,
        @Body contact: SpeedDialContactRequest,
    ): Response<Void>

    /**
     * Unlike the suspending speed-dial calls next to it, this one returns an Rx Single.
     */
    @GET(value = "user/{user_id}/speed-dial")
    fun getSpeedDialContacts(@Path(value = "user_id") userId: Int): Single<SpeedDialContacts>

    /**
     * The caller learns the outcome only from isSuccessful or code on the returned Response.
     */
    @DELETE(value = "user/{user_id}/speed-dial/{contact_index}")
    suspend fun deleteSpeedDialContact(
        @Path(value = "user_id") userId: Int,
        @Path(value = "contact_index") contactIndex: Int,
    ): Response<Void>

    /**
     * With the Gson converter the picture is sent as a JSON body, not as a multipart upload.
     */
    @POST(value = "user/{user_id}/speed-dial/{contact_index}/picture")
    suspend fun uploadSpeedDialPicture(
        @Path(value = "user_id") userId: Int,
        @Path(value = "contact_index") contactIndex: Int,
        @Body picture: ProfilePicture,
    ): Response<Void>

    /**
     * With the default base URL its second segment is "terms", so the interceptor sends it without
     * a token.
     */
    @GET(value = "terms/{service}/{locale}")
    fun getTerms(
        @Path(value = "service") service: String,
        @Path(value = "locale") locale: String,
    ): Single<TermsAndConditions>

    @GET(value = "user/{user_id}/check-user-status")
    fun getUserStatus(@Path(value = "user_id") userId: Int): Single<UserStatus>

    @GET(value = "user/{user-id}/user-info")
    fun getUserInfo(@Path(value = "user-id") userId: Int): Single<ExtendedUser>

    /**
     * The phone number fills a single path segment and is percent-encoded by Retrofit, since the
     * annotation leaves encoded at false.
     */
    @GET(value = "user/phone/{phone}")
    fun getUserByPhone(
        @Path(value = "phone") phone: String,
    ): Single<PhoneFilteredUser>

    /**
     * No id appears in the path, so the body alone identifies the user; the Single emits the user
     * object the server returns.
     */
    @PUT(value = "user")
    fun updateUser(@Body user: User): Single<User>

    /**
     * "register" is not among the signed path names, so registration goes out without a bearer
     * token; Completable discards any body.
     */
    @POST(value = "register/{user-type}")
    fun registerUser(
        @Path(value = "user-type") userType: String,
        @Body user: NewUser,
    ): Completable

    @POST(value = "user/alarm/trigger")
    fun triggerAlarm(@Body alarmBody: AlarmBody): Single<FcmAlertData>

    @POST(value = "user/{user-id}/alert/{alert-id}/location")
    fun updateAlertLocation(
        @Path(value = "user-id") userId: Int,
        @Path(value = "alert-id") alertId: Int,
        @Body location: AlertLocation,
    ): Single<FcmAlertData>

    /**
     * The DeviceInfo() default applies only when a Kotlin caller omits the argument; Retrofit
     * serializes whatever object arrives as the body.
     */
    @PUT(value = "user/{user-id}/configure-sms")
    fun requestResponseConfigurationSms(
        @Path(value = "user-id") userId: Int,
        @Body device: DeviceInfo = DeviceInfo(),
    ): Completable

    @GET(value = "user/{user-id}/devices")
    fun getDevices(@Path(value = "user-id") userId: Int): Single<Devices>

    /**
     * Single<ResponseBody> hands back the raw body without decoding; the subscriber has to read or
     * close it.
     */
    @POST(value = "user/{user-id}/device/{key}/status")
    fun updateDeviceStatus(
        @Path(value = "user-id") userId: Int,
        @Path(value = "key") key: String,
        @Body status: DeviceStatus,
    ): Single<ResponseBody>

    /**
     * PUT replaces the device addressed by key, while addDevice below POSTs without a key and
     * emits the device the server creates.
     */
    @PUT("user/{user-id}/device/{key}")
    fun updateDevice(
        @Path(value = "user-id") userId: Int,
        @Path(value = "key") key: String, @Body device: Device,
    ): Single<Device>

    @POST("user/{user-id}/device")
    fun addDevice(
        @Path(value = "user-id") userId: Int,
        @Body device: Device,
    ): Single<Device>

    @POST(value = "user/{user-id}/contact")
    fun addContact(
        @Path(value = "user-id") userId: Int,
        @Body contact: ApiContact,
    ): Single<ApiContact>

    /**
     * The responder calls suspend and return a retrofit Response, while most other calls return Rx
     * types.
     */
    @GET(value = "user/{user_id}/responders")
    suspend fun getResponders(@Path(value = "user_id") userId: Int): Response<ResponderResponse>

    /**
     * The whole priority set travels in one body, so the call replaces the order rather than
     * moving one responder.
     */
    @PUT(value = "user/{user_id}/responder/priority")
    suspend fun setResponderPriority(
        @Path(value = "user_id") userId: Int, @Body priorities: ResponderPriorities,
    ): Response<Void>

    /**
     * Responders come in two kinds: registered users addressed by relative_id here, and contacts
     * sent as a body to addResponderContact and removed by contact_id.
     */
    @PUT(value = "user/{user_id}/responder/user/{relative_id}")
    suspend fun addResponderUser(
        @Path(value = "user_id") userId: Int,
        @Path(value = "relative_id") relativeId: Int,
    ): Response<Void>

    @DELETE("user/{user_id}/responder/user/{relative_id}")
    suspend fun removeResponderUser(
        @Path(value = "user_id") userId: Int,
        @Path(value = "relative_id") relativeId: Int,
    ): Response<Void>

    @POST(value = "user/{user_id}/responder/contact")
    suspend fun addResponderContact(
        @Path(value = "user_id") userId: Int,
        @Body contact: ApiContact,
    ): Response<Void>

    @DELETE("user/{user_id}/responder/contact/{contact_id}")
    suspend fun removeResponderContact(
        @Path(value = "user_id") userId: Int,
        @Path(value = "contact_id") contactId: Int,
    ): Response<Void>

    /**
     * The Invitation emitted is the server's record, which reinviteUser and declineInvitation
     * later address through an UpdateInvitation body.
     */
    @POST(value = "user/{user-id}/invite/relative")
    fun inviteRelative(
        @Path(value = "user-id") userId: Int,
        @Body relativeUser: IxleTraInvitationInfo,
    ): Single<Invitation>

    @POST(value = "user/{user-id}/reinvite")
    fun reinviteUser(
        @Path(value = "user-id") userId: Int,
        @Body invitation: UpdateInvitation,
    ): Single<Invitation>

    /**
     * A DELETE, like the other removals here.
     */
    @DELETE(value = "user/{user-id}/contact/{contact-id}")
    fun deleteContact(
        @Path(value = "user-id") userId: Int,
        @Path(value = "contact-id") contactId: Int
    ): Completable

    @POST(value = "user/{user-id}/invitations/decline")
    fun declineInvitation(@Path(value = "user-id") userId: Int, @Body body: UpdateInvitation): Completable

    /**
     * PUT updates the relation's information; deleteRelation on the same path removes it and
     * reports only success or failure.
     */
    @PUT("user/{user-id}/relation/{relative-id}")
    fun updateRelation(
        @Path(value = "user-id") userId: Int,
        @Path(value = "relative-id") relativeId: Int,
        @Body relation: RelationInformation,
    ): Completable

    @DELETE(value = "user/{user-id}/relation/{relative-id}")
    fun deleteRelation(
        @Path(value = "user-id") userId: Int,
        @Path(value = "relative-id") relativeId: Int
    ): Completable

    /**
     * This POST and the GET below share one path; the POST sends all settings at once, while
     * updateRemoteSetting changes a single value addressed by category and name.
     */
    @POST("user/{user-id}/remote-settings/device/{device-key}/settings")
    fun updateRemoteSettings(
        @Path(value = "user-id") userId: Int,
        @Path(value = "device-key") key: String,
        @Body settings: RemoteSettings,
    ): Completable

    @GET("user/{user-id}/remote-settings/device/{device-key}/settings")
    fun getRemoteSettings(
        @Path(value = "user-id") userId: Int,
        @Path(value = "device-key") key: String,
    ): Single<RemoteSettings>

    @PUT("user/{user-id}/remote-settings/device/{key}/setting/{settings_category}/{setting_name}/value")
    fun updateRemoteSetting(
        @Path(value = "user-id") userId: Int,
        @Path(value = "key") key: String,
        @Path(value = "settings_category") category: String,
        @Path(value = "setting_name") name: String,
        @Body value: ApiSingleRemoteSetting,
    ): Completable

    /**
     * Signed because its second segment is "user"; the third segment is "password", not "email",
     * so the token is still added.
     */
    @PUT(value = "user/password")
    fun changePassword(@Body newPassword: NewPassword): Completable

    /**
     * "password" is not a signed path name, so a reset can be requested while signed out.
     */
    @POST(value = "password/request_reset")
    fun requestPasswordReset(
        @Body email: Email
    ): Completable

    /**
     * The key emitted here belongs to the SMS sign-in flow, whose next step is signInWithSms
     * below.
     */
    @POST(value = "session/request-sms/new")
    fun requestSmsToken(@Body sms: SmsTokenRequest): Single<SmsSignInKey>

    /**
     * signInWithSms, refreshSession and signIn all POST to the same session path; only the body
     * type differs, and all three are sent unsigned.
     */
    @POST(value = "session")
    fun signInWithSms(@Body credentials: SignInSmsToken): Single<Authentication>

    /**
     * The interceptor calls this synchronously while a request is still open; its returned call is
     * run with execute() inside the lock. Paths starting with "session" never get a bearer token, so a
     * refresh cannot itself trigger another refresh.
     */
    @POST(value = "session")
    fun refreshSession(@Body body: RefreshTokenPhone): Call<Authentication>

    @POST(value = "session")
    fun signIn(@Body credentials: SignInCredentials): Single<Authentication>

    @POST(value = "user/{user-id}/invitations/accept")
    fun acceptPendingRelation(
        @Path(value = "user-id") id: Int,
        @Body invitationId: UpdateInvitation,
    ): Single<NewRelation>

    /**
     * Signed through its "teamviewer" second segment; the user id sits at index 2 in this path,
     * not after a "user" segment.
     */
    @POST(value = "teamviewer/{user-id}/session")
    fun createTeamViewerSession(@Path(value = "user-id") userId: Int): Single<ApiTeamViewer>

    /**
     * The second segment is "user", so registering a push token needs a signed-in session.
     */
    @POST(value = "user/fcm-token")
    fun registerFcmToken(@Body token: FcmToken): Completable

    /**
     * The device id goes into the path as a String, and the call returns a Completable with no body
     * type.
     */
    @DELETE(value = "user/fcm-token/{device-id}")
    fun deleteFcmToken(@Path(value = "device-id") deviceId: String): Completable

    /**
     * Like uploadSpeedDialPicture, this sends the picture as a JSON body; Completable reports only
     * success or failure.
     */
    @POST(value = "user/{user-id}/picture")
    fun uploadProfilePicture(
        @Path(value = "user-id") userId: Int,
        @Body picture: ProfilePicture,
    ): Completable
}

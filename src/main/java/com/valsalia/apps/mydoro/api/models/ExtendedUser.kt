/*
 * Gathers a user's full account record from one JSON response: the user plus lists of alerts,
 * contacts, devices with status, phone settings, invitations, relations, responders and services.
 */
package com.valsalia.apps.mydoro.api.models

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * The devices list reads the singular JSON key "device", and errorMessages is typed Any, so Gson
 * picks each element's type from the JSON itself.
 */
@Keep
data class ExtendedUser(
    @SerializedName("id") val id: Int,
    @SerializedName("user") val user: User,
    @SerializedName("alerts") val alerts: List<FcmAlertData>,
    @SerializedName("contacts") val contacts: List<ApiContact>,
    @SerializedName("device") val devices: List<DeviceAndStatus>,
    @SerializedName("phone_settings") val phoneSettings: List<RemoteSettings>,
    @SerializedName("invitations") val invitations: List<Invitation>,
    @SerializedName("relations") val relations: List<UpdatedRelation>,
    @SerializedName("responders") val responders: List<Responder>,
    @SerializedName("services") val services: List<Service>,
    @SerializedName("error_messages") val errorMessages: List<Any>,
)

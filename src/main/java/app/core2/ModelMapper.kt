/*
 * Converts between the API models, the app.entity storage entities and the app's User2 model, one
 * extension function per direction, mostly copying fields by name. Nested lists and users are
 * mapped by calling the single-item mappers in this file, so a change to one of those reaches
 * every parent mapper. Storage flags are ints: booleans go in as 1 or 0, and only 1 reads back as
 * true. Null optional API values are either kept as null or replaced by a fixed default, chosen
 * per field. The ModelMapper object re-exposes several of the extensions as plain functions.
 */
package app.core2

import com.valsalia.apps.mydoro.api.models.ApiContact
import com.valsalia.apps.mydoro.api.models.ContactAddress
import com.valsalia.apps.mydoro.api.models.ContactEmail
import com.valsalia.apps.mydoro.api.models.ContactPhone
import com.valsalia.apps.mydoro.api.models.Device
import com.valsalia.apps.mydoro.api.models.DeviceAndStatus
import com.valsalia.apps.mydoro.api.models.DeviceStatus
import com.valsalia.apps.mydoro.api.models.Invitation
import com.valsalia.apps.mydoro.api.models.RelationInformation
import com.valsalia.apps.mydoro.api.models.RelativeRelation
import com.valsalia.apps.mydoro.api.models.Responder
import com.valsalia.apps.mydoro.api.models.Service
import com.valsalia.apps.mydoro.api.models.UpdatedRelation
import com.valsalia.apps.mydoro.api.models.User
import app.entity.EntityContact
import app.entity.EntityContactAddress
import app.entity.EntityContactEmail
import app.entity.EntityContactPhone
import app.entity.EntityDevice
import app.entity.EntityDeviceStatus
import app.entity.EntityInvitation
import app.entity.EntityRelation
import app.entity.EntityResponder
import app.entity.EntityService
import app.entity.EntityUser2
import app.model.User2

fun User2.toUser(): User {
    return User(
        id = id,
        firstName = firstName,
        lastName = lastName,
        email = email,
        userType = userType,
        signedUpDate = signedUpDate,
        status = status,
        phone = phone,
        address = address,
        postalCode = postalCode,
        city = city,
        province = province,
        country = country,
        gender = gender,
        dateOfBirth = dateOfBirth
    )
}

/**
 * Keeps only the four identity fields; none of the status data on DeviceAndStatus is carried into
 * the Device.
 */
fun DeviceAndStatus.toDevice(): Device {
    return Device(name = name, key = key, model = model, nativeId = nativeId)
}

/**
 * A null nested user stays null; otherwise it is converted through User.toUserModel.
 */
fun Invitation.toInvitation(): EntityInvitation {
    return EntityInvitation(
        id = id,
        invitedUserPhone = invitedUserPhone,
        invitedUserEmail = invitedUserEmail,
        invitedUserName = invitedUserName,
        userType = userType,
        token = token,
        status = status,
        user = user?.let { it.toUserModel() },
        created = created
    )
}

/**
 * A null name becomes "", but a null address, email or phone list stays null rather than empty,
 * and each element goes through its single-item mapper below. The seniorId is not on the API
 * contact and must be supplied by the caller.
 */
fun ApiContact.toContactModel(seniorId: Int): EntityContact {
    return EntityContact(
        id = id,
        contactLocalId = contactLocalId,
        name = name ?: "",
        favourite = favourite,
        isResponderOnly = isResponderOnly,
        description = description,
        lastUpdate = lastUpdate,
        seniorId = seniorId,
        addressList = addressList?.let { list -> list.map(ContactAddress::toAddressModel) },
        emailList = emailList?.let { list -> list.map(ContactEmail::toEmailModel) },
        phoneList = phoneList?.let { list -> list.map(ContactPhone::toPhoneModel) }
    )
}

/**
 * Flattens the nested serviceInfo: id is this purchase's own id, while serviceId, name, price and
 * validity come from serviceInfo.
 */
fun Service.toServiceModel(seniorId: Int): EntityService {
    return EntityService(
        id = id,
        serviceId = serviceInfo.id,
        name = serviceInfo.name,
        price = serviceInfo.price,
        validity = serviceInfo.validity,
        created = created,
        expires = expires,
        status = status,
        buyerId = buyerId,
        seniorId = seniorId
    )
}

/**
 * A missing relative gives a null relativeId. A contact equal to ApiContact.emptyInstance counts
 * as no contact, so for example a responder carrying that empty instance with a relative of id 7
 * is stored as relativeId 7, contactId null.
 */
fun Responder.toResponderModel(seniorId: Int): EntityResponder {
    val relativeId = relative?.id
    val contactId = contact?.takeIf { contact -> contact != ApiContact.emptyInstance }?.id
    return EntityResponder(
        id = id,
        relativeId = relativeId,
        contactId = contactId,
        priority = priority,
        seniorId = seniorId
    )
}

/**
 * Arguments are positional, so their order key, nativeId, name, model, userId must match the
 * EntityDevice constructor.
 */
fun Device.toDeviceEntity(userId: Int): EntityDevice {
    return EntityDevice(
        key,
        nativeId,
        name,
        model,
        userId
    )
}

/**
 * Each boolean flag is stored as 1 for true and 0 for false; toRelationInformation reverses this.
 */
fun UpdatedRelation.toRelationModel(): EntityRelation {
    return EntityRelation(
        relativeId = relative.id,
        seniorId = senior.id,
        isAdmin = if (isAdmin) 1 else 0,
        receiveNotices = if (receiveNotices) 1 else 0,
        isSubscriber = if (isSubscriber) 1 else 0,
        receiveWarnings = if (receiveWarnings) 1 else 0,
        receiveAlarms = if (receiveAlarms) 1 else 0,
        description = description
    )
}

fun ContactEmail.toEmailModel(): EntityContactEmail {
    return EntityContactEmail(emailType, emailAddress)
}

fun ContactPhone.toPhoneModel(): EntityContactPhone {
    return EntityContactPhone(phoneType, number)
}

fun ContactAddress.toAddressModel(): EntityContactAddress {
    return EntityContactAddress(street, zipCode, city)
}

fun RelativeRelation.toRelativeModel(): EntityUser2 {
    return EntityUser2(
        id = id,
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone,
        gender = gender,
        userType = userType,
        signedUpDate = signedUpDate,
        status = status,
        address = address,
        postalCode = postalCode,
        city = city,
        province = province,
        country = country,
        dateOfBirth = dateOfBirth
    )
}

fun User.toUserModel(): EntityUser2 {
    return EntityUser2(
        id = id,
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone,
        gender = gender,
        userType = userType,
        signedUpDate = signedUpDate,
        status = status,
        address = address,
        postalCode = postalCode,
        city = city,
        province = province,
        country = country,
        dateOfBirth = dateOfBirth
    )
}

/**
 * The location and battery fields are read directly, while the optional groups get fallbacks: no
 * missed-calls data gives 0, no storage data leaves both sizes null, and a null accuracy becomes
 * "". The device key is not in the status and comes from the caller.
 */
fun DeviceStatus.toDeviceStatus(deviceKey: String): EntityDeviceStatus {
    return EntityDeviceStatus(
        deviceKey = deviceKey,
        timestamp = gps_location.timestamp,
        batteryLevel = battery.batteryLevel,
        missedCalls = missedCalls?.missedCalls ?: 0,
        freeStorageSize = storage?.freeStorageSize,
        storageSize = storage?.storageSize,
        latitude = gps_location.latitude,
        longitude = gps_location.longitude,
        locationAccuracy = gps_location.locationAccuracy ?: ""
    )
}

/**
 * Despite its name, this produces the User2 model from the stored entity, the reverse of the
 * fields copied by User2.toUser.
 */
fun EntityUser2.toUserEntity(): User2 {
    return User2(
        id = id,
        firstName = firstName,
        lastName = lastName,
        email = email,
        phone = phone,
        gender = gender,
        userType = userType,
        signedUpDate = signedUpDate,
        status = status,
        address = address,
        postalCode = postalCode,
        city = city,
        province = province,
        country = country,
        dateOfBirth = dateOfBirth
    )
}

/**
 * The relative and senior ids come from the arguments, not from the relation itself; only the
 * flags and description are read from relationInformation.
 */
fun RelativeRelation.toRelativeRelation(id: Int, seniorId: Int): EntityRelation {
    return EntityRelation(
        relativeId = id,
        seniorId = seniorId,
        isAdmin = if (relationInformation.isAdmin) 1 else 0,
        receiveNotices = if (relationInformation.receiveNotices) 1 else 0,
        receiveWarnings = if (relationInformation.receiveWarnings) 1 else 0,
        isSubscriber = if (relationInformation.isSubscriber) 1 else 0,
        receiveAlarms = if (relationInformation.receiveAlarms) 1 else 0,
        description = relationInformation.description
    )
}

/**
 * Only the exact value 1 maps to true, so a stored 0 or any other number such as 2 reads as false.
 */
fun EntityRelation.toRelationInformation(): RelationInformation {
    return RelationInformation(
        seniorId = seniorId,
        relativeId = relativeId,
        isAdmin = isAdmin == 1,
        receiveNotices = receiveNotices == 1,
        receiveWarnings = receiveWarnings == 1,
        isSubscriber = isSubscriber == 1,
        receiveAlarms = receiveAlarms == 1,
        description = description
    )
}

/**
 * Inverse of toContactModel: phones are read from phoneList2 and favourite from isFavourite. A
 * contact whose API name was null comes back with "" rather than null.
 */
fun EntityContact.toApiContact(): ApiContact {
    val emails = emailList?.map { ContactEmail(it.emailType, it.emailAddress) }
    val phones = phoneList2?.map { ContactPhone(it.phoneType, it.number) }
    val addresses = addressList?.map { ContactAddress(it.street, it.zipCode, it.city) }

    return ApiContact(
        emailList = emails,
        phoneList = phones,
        addressList = addresses,
        id = id,
        name = name,
        favourite = isFavourite,
        description = description,
        contactLocalId = contactLocalId,
        isResponderOnly = isResponderOnly,
        lastUpdate = lastUpdate
    )
}

/**
 * The mappings above as callers name them, ModelMapper.f(receiver, ...).
 */
object ModelMapper {
    /**
     * Each wrapper only forwards to the extension of the same name, so mapping behaviour is
     * defined solely by the extensions.
     */
    fun toContactModel(contact: ApiContact, seniorId: Int) = contact.toContactModel(seniorId)
    fun toServiceModel(service: Service, seniorId: Int) = service.toServiceModel(seniorId)
    fun toUser(user: User2) = user.toUser()
    fun toUserEntity(user: EntityUser2) = user.toUserEntity()
    fun toRelativeModel(relative: RelativeRelation) = relative.toRelativeModel()
    fun toRelativeRelation(relative: RelativeRelation, id: Int, seniorId: Int) = relative.toRelativeRelation(id, seniorId)
    fun toRelationInformation(relation: EntityRelation) = relation.toRelationInformation()
}

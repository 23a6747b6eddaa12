/*
 * Converts profiles between the domain Profile and the serializable ProfileDto in both directions.
 * toDto flattens either profile kind into one DTO, and toProfile picks NpoId or Legacy depending
 * on whether guid is null.
 */
package app.mapper2

import app.extensions.orFalse
import nl.obleria.npo.domain.model.Profile

/**
 * A null name is sent as an empty string because ProfileDto.name cannot be null; email and phone
 * become emailAddress and phoneNumber.
 */
fun Profile.toDto(): ProfileDto = ProfileDto(
    guid = this.guid,
    name = this.name.orEmpty(),
    emailAddress = this.email,
    phoneNumber = this.phone,
    deviceId = this.deviceId,
    allowPublication = this.allowPublication,
)

// Profiles without a guid are NPO ID profiles, the others are legacy profiles.
fun ProfileDto.toProfile(): Profile = if (guid == null) Profile.NpoId(
    name = name,
    email = emailAddress,
    phone = phoneNumber,
    allowPublication = allowPublication.orFalse(),
    deviceId = deviceId,
) else Profile.Legacy(
    guid = guid,
    name = name,
    email = emailAddress,
    phone = phoneNumber,
    allowPublication = allowPublication.orFalse(),
    deviceId = deviceId,
)

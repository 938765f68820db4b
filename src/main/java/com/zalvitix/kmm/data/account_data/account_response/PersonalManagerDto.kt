/*
 * Holds a personal manager's contact and identity details decoded from serialized data, every
 * field nullable.
 */
package com.zalvitix.kmm.data.account_data.account_response

import kotlinx.serialization.Serializable

/**
 * Property names double as serialized keys; with default Json settings, absent keys fail decoding
 * despite nullability.
 */
@Serializable
data class PersonalManagerDto(
    val crm_id: String?,
    val email: String?,
    val image_url: String?,
    val last_name: String?,
    val name: String?,
    val phone: String?,
    val second_name: String?
)

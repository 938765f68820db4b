package com.zalvitix.kmm.data.client

import kotlinx.serialization.Serializable

/** A client signed up for a group lesson. */
@Serializable
data class ClientDto(
    val crmId: String? = null,
    val name: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val status: String? = null,
    val image: String? = null,
    val isPayed: Boolean? = null
)

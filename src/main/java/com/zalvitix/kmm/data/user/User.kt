package com.zalvitix.kmm.data.user

import kotlinx.serialization.Serializable

/** A club client as the client search finds it. */
@Serializable
data class User(
    val crmId: String = "",
    val name: String = "",
    val lastName: String = "",
    val phone: String = "",
    val image: String = ""
)

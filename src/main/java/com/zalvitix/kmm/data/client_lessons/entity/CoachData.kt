/*
 * Coach details in which any missing key decodes to "".
 */
package com.zalvitix.kmm.data.client_lessons.entity

import kotlinx.serialization.Serializable

@Serializable
data class CoachData(
    val name: String = "",
    val lastName: String = "",
    val image: String = "",
    val crmId: String = "",
    val phone: String = "",
    val position: String = ""
)

/*
 * A club as the backend describes it. A club without those keys also gets id 0 and coordinates
 * 0.0, the same values as real zero data.
 */
package com.zalvitix.kmm.data.club_data

import kotlinx.serialization.Serializable

@Serializable
data class ClubData(
    val id: Int = 0,
    val name: String = "",
    val address: String = "",
    val phoneNumber: String = "",
    val vkDomain: String = "",
    val instagramDomain: String = "",
    val website: String = "",
    val workTime: String = "",
    val displayText: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val contactsLineImage: String = "",
    val ofertaUrl: String = "",
    val postHeader: String = ""
)

package com.zalvitix.kmm.blocks.more_now_in_club.interactor.entity

import kotlinx.serialization.Serializable

/** A client now in the club; image_url is "" when the client has no photo. */
@Serializable
data class ClubClients(val name: String = "", val image_url: String = "")

/** Who is in the club: the clients when the club shares them, else only their number. */
@Serializable
data class ClientsInClub(val count: Int = 0, val clients: List<ClubClients>? = null)

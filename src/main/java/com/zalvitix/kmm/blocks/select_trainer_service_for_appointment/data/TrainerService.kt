package com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data

import kotlinx.serialization.Serializable

/** A trainer's service the client has bought; count is the sessions left (-1 unlimited). */
@Serializable
data class TrainerService(
    val id: String = "",
    val name: String = "",
    val count: Int = 0,
    val duration: Int = 0
)

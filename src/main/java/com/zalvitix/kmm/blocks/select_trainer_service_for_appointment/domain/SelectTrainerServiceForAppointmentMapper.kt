package com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.domain

import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data.TrainerService

/**
 * Returns null for an empty list and for several services alike.
 */
class SelectTrainerServiceForAppointmentMapper {
    /** The one service there is to take; with none or several the client has to choose. */
    fun map(services: List<TrainerService>): TrainerService? = services.singleOrNull()
}

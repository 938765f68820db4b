package com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data.repo

import com.zalvitix.kmm.base.KmmHttp
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data.TrainerService
import kotlinx.coroutines.flow.Flow

/**
 * Cold flow. client_id is always sent as a query parameter, even when empty.
 */
class SelectTrainerServiceForAppointmentRepo {
    /** The client's bought services that can be used for a lesson with this trainer ("" = the signed-in client). */
    fun getServicesForAppointment(trainerId: String, clientId: String): Flow<List<TrainerService>> =
        KmmHttp.get("/trainers/$trainerId/client_services/", mapOf("client_id" to clientId))
}

/*
 * On attach, loads the services the client bought for this trainer through the repo, drops those
 * with no sessions left, and shows the rest. Picking one writes it to the shared form storage, so
 * the other blocks of the form see the choice.
 */
package com.zalvitix.kmm.blocks.client_purchased_trainer_services

import com.zalvitix.kmm.base.BaseFKPresenter
import com.zalvitix.kmm.base.BaseFKView
import com.zalvitix.kmm.base.defaultCatch
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data.TrainerService
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data.repo.SelectTrainerServiceForAppointmentRepo
import com.zalvitix.kmm.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreenStorage
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

interface ClientPurchasedTrainerServicesView : BaseFKView {
    fun showServices(services: List<TrainerService>)
}

/** The client's bought services with sessions left for this trainer; the one picked goes to the form. */
class ClientPurchasedTrainerServicesPresenter(
    private val storage: ApplyForPersonalLessonScreenStorage,
    private val repo: SelectTrainerServiceForAppointmentRepo = SelectTrainerServiceForAppointmentRepo()
) : BaseFKPresenter<ClientPurchasedTrainerServicesView>() {

    override fun onViewAttached() {
        scope.launch {
            // userToken goes out as client_id, so "" asks for the signed-in client. The filter
            // removes only a count of exactly 0, so -1 (unlimited) stays.
            repo.getServicesForAppointment(storage.trainerId, storage.userToken)
                .defaultCatch(view)
                .collect { services -> view?.showServices(services.filter { it.count != 0 }) }
        }
    }

    fun servicePicked(service: TrainerService) {
        // The storage setter calls onServiceChosen with this service when a listener is set.
        storage.service = service
    }
}

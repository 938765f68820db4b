/*
 * Loads the services a client can book with a trainer once the view attaches, narrows them to a
 * single service through the mapper, and saves that result in the shared screen storage. It then
 * tells the view either to show that service or to ask the user to pick one.
 */
package com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.presentation

import com.zalvitix.kmm.base.BaseFKPresenter
import com.zalvitix.kmm.base.defaultCatch
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data.repo.SelectTrainerServiceForAppointmentRepo
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.domain.SelectTrainerServiceForAppointmentMapper
import com.zalvitix.kmm.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreenStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEmpty

class SelectTrainerServiceForAppointmentPresenter(
    private val trainerId: String,
    private val clientId: String,
    private val repo: SelectTrainerServiceForAppointmentRepo,
    private val mapper: SelectTrainerServiceForAppointmentMapper,
    private val storage: ApplyForPersonalLessonScreenStorage
) : BaseFKPresenter<SelectTrainerServiceView>() {

    override fun onViewAttached() {
        super.onViewAttached()
        scope.launch {
            // If the flow completes without emitting, onEmpty supplies an empty list, so the
            // mapper, storage and view still run once.
            repo.getServicesForAppointment(trainerId, clientId)
                .defaultCatch(view)
                .onEmpty { emit(emptyList()) }
                .collect {services ->
                    withContext(Dispatchers.Main) {
                        // Only services with a non-zero count are offered for selection
                        val service = mapper.map(services.filter { it.count != 0 })
                        // Storage is overwritten even with null, so a service stored earlier does
                        // not outlive a load that yields none.
                        storage.service = service
                        // A null result from the mapper sends the view to its pick-a-service
                        // state.
                        if (service == null) {
                            view?.setSelectService()
                        } else {
                            view?.showService(service)
                        }
                    }
                }
        }
    }

    /**
     * Only opens the selection screen.
     */
    fun selectServiceClicked() {
        view?.showSelectServiceScreen()
    }
}

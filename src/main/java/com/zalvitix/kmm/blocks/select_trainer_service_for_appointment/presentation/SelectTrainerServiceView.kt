/*
 * Callbacks the service selection block gets: prompt for a choice, show the chosen service, or
 * open the selection screen.
 */
package com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.presentation

import com.zalvitix.kmm.base.BaseFKView
import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data.TrainerService

interface SelectTrainerServiceView : BaseFKView {
    fun setSelectService()
    fun showService(service: TrainerService)
    fun showSelectServiceScreen()
}

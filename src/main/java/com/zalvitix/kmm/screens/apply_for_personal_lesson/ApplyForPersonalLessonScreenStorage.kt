package com.zalvitix.kmm.screens.apply_for_personal_lesson

import com.zalvitix.kmm.blocks.select_trainer_service_for_appointment.data.TrainerService

/**
 * What the personal lesson form has chosen so far, shared by its blocks. userToken is the family
 * member the lesson is for and buyerToken who pays ("" = the signed-in client).
 */
class ApplyForPersonalLessonScreenStorage(
    val trainerId: String,
    val userToken: String = "",
    val buyerToken: String = ""
) {
    /**
     * Setting null clears the choice without calling onServiceChosen.
     */
    var service: TrainerService? = null
        set(value) {
            field = value
            value?.let { onServiceChosen?.invoke(it) }
        }

    /** Day of the lesson, "yyyy-MM-dd". */
    var date: String? = null
        set(value) {
            // onDateChosen fires on every set, including null.
            field = value
            onDateChosen?.invoke()
        }

    /**
     * Set the callbacks before any choice is made; an earlier choice is not replayed.
     */
    var onServiceChosen: ((TrainerService) -> Unit)? = null
    var onDateChosen: (() -> Unit)? = null
}

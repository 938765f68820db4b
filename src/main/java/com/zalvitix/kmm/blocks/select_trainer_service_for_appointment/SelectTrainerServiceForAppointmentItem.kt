/*
 * A form item that hands the shared form storage to the block where the service for the
 * appointment is chosen.
 */
package com.zalvitix.kmm.blocks.select_trainer_service_for_appointment

import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreenStorage

class SelectTrainerServiceForAppointmentItem(val storage: ApplyForPersonalLessonScreenStorage) : BaseItem()

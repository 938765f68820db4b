/*
 * Non-null form with the same fields as ClientLessonDto, not serializable. Building one needs
 * every value supplied.
 */
package com.zalvitix.kmm.data.client_lessons.entity

data class ClientLesson(
    val coach: CoachData,
    val color: String,
    val description: String,
    val availableSlots: Int,
    val name: String,
    val date: String,
    val appointmentId: String,
    val startTime: String,
    val endTime: String,
    val isApproved: Boolean,
    val place: String,
    val commercial: Boolean,
    val serviceId: String,
    val type: String
)

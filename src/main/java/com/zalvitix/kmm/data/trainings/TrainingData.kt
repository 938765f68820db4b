package com.zalvitix.kmm.data.trainings

import com.zalvitix.kmm.data.client_lessons.entity.CoachData
import kotlinx.serialization.Serializable

/** One of the client's booked lessons; type is "Group" or "Personal", date "year-month-day". */
@Serializable
data class TrainingData(
    val appointmentId: String = "",
    val serviceId: String = "",
    val name: String = "",
    val description: String = "",
    val date: String = "",
    val startTime: String = "",
    val endTime: String = "",
    val place: String = "",
    val color: String = "",
    val type: String = "",
    val isApproved: Boolean = false,
    val availability: String = "",
    val coach: CoachData = CoachData()
)

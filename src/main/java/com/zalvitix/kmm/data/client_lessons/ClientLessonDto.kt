/*
 * Wire form of a client's lesson. Every field is nullable with a null default, so absent keys or
 * explicit nulls decode without error and every reader must handle null.
 */
package com.zalvitix.kmm.data.client_lessons

import kotlinx.serialization.Serializable

@Serializable
data class ClientLessonDto(
    val coach: CoachDataDto? = null,
    val color: String? = null,
    val description: String? = null,
    val availableSlots: Int? = null,
    val name: String? = null,
    val date: String? = null,
    val appointmentId: String? = null,
    val startTime: String? = null,
    val endTime: String? = null,
    val isApproved: Boolean? = null,
    val place: String? = null,
    val commercial: Boolean? = null,
    val serviceId: String? = null,
    val type: String? = null
)

/**
 * The coach nested under a lesson's coach key, with the same all-nullable rule.
 */
@Serializable
data class CoachDataDto(
    val name: String? = null,
    val lastName: String? = null,
    val image: String? = null,
    val crmId: String? = null,
    val phone: String? = null,
    val position: String? = null
)

/*
 * Converts nullable lesson DTOs into non-null ClientLesson entities, where missing strings become
 * empty, slot counts become 0 and flags become false. It then builds a flat display list of group
 * lessons only: for each date, a spacer, a date header, another spacer, then that date's lessons
 * ordered by start time.
 */
package com.zalvitix.kmm.screens.client_description_screen.mapper

import com.zalvitix.kmm.data.client_lessons.ClientLessonDto
import com.zalvitix.kmm.data.client_lessons.CoachDataDto
import com.zalvitix.kmm.data.client_lessons.entity.ClientLesson
import com.zalvitix.kmm.data.client_lessons.entity.CoachData
import com.zalvitix.kmm.design_system.items.HeaderItem2
import com.zalvitix.kmm.design_system.items.SpaceItem

class ClientDescreptionScreenMapper {

    fun mapLessons(list: List<ClientLessonDto>) = list.map {
        ClientLesson(
            coach = mapCoach(it.coach),
            color = it.color.orEmpty(),
            description = it.description.orEmpty(),
            availableSlots = it.availableSlots ?: 0,
            name = it.name.orEmpty(),
            date = it.date.orEmpty(),
            appointmentId = it.appointmentId.orEmpty(),
            startTime = it.startTime.orEmpty(),
            endTime = it.endTime.orEmpty(),
            isApproved = it.isApproved ?: false,
            place = it.place.orEmpty(),
            commercial = it.commercial ?: false,
            serviceId = it.serviceId.orEmpty(),
            type = it.type.orEmpty()
        )
    }

    /**
     * A null coach DTO still yields a CoachData whose fields are all empty strings.
     */
    private fun mapCoach(dto: CoachDataDto?) = CoachData(
        name = dto?.name.orEmpty(),
        lastName = dto?.lastName.orEmpty(),
        image = dto?.image.orEmpty(),
        crmId = dto?.crmId.orEmpty(),
        phone = dto?.phone.orEmpty(),
        position = dto?.position.orEmpty()
    )

    fun prepareList(from: List<ClientLesson>): List<Any> {
        val result = mutableListOf<Any>()
        // Only lessons whose type is exactly "Group" are kept. groupBy keeps first-seen key order,
        // so the groups come out in the sorted date order.
        val lessons = from
            .filter { it.type == "Group" }
            .sortedBy { it.date }
            .groupBy { it.date }
        lessons
            .forEach { (date, list) ->
                result.add(SpaceItem(16))
                result.add(HeaderItem2(date))
                result.add(SpaceItem(8))
                // Start times are compared as plain strings, so "09:00" comes before "10:00", but
                // "9:00" would come after "10:00".
                list.sortedWith(Comparator { first, second -> first.startTime.compareTo(second.startTime) }).forEach {
                    result.add(it)
                }
            }
        // An empty input, or one with no group lessons, gives an empty list.
        return result
    }
}

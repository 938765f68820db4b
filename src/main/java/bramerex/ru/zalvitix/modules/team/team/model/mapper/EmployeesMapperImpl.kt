/*
 * Converts a backend CoachDto into CoachData, replacing each null field with "" so views can bind
 * without null checks.
 */
package bramerex.ru.zalvitix.modules.team.team.model.mapper

import bramerex.ru.zalvitix.modules.team.coach.model.dto.CoachDto
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData

/**
 * Locale.US keeps a dot as the decimal separator on any device locale, e.g. a rating of 4.0f
 * becomes "4.0".
 */
class EmployeesMapperImpl {

    /** The rating is shown with one decimal ("4.5"); no rating gives "". */
    fun map(dto: CoachDto) = CoachData(
        coachId = dto.id.orEmpty(),
        name = dto.name.orEmpty(),
        lastName = dto.lastName.orEmpty(),
        position = dto.position.orEmpty(),
        description = dto.description.orEmpty(),
        image = dto.image.orEmpty(),
        phone = dto.phone.orEmpty(),
        workHours = dto.workHours.orEmpty(),
        rating = dto.rating?.let { String.format(java.util.Locale.US, "%.1f", it) }.orEmpty()
    )
}

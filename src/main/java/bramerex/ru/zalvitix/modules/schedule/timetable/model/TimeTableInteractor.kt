/*
 * Fetches the lessons of a club day from the backend and turns them into TimeTableLessonData.
 * loadLessons formats the day and requests it for the club named by the loading condition. It then
 * saves the raw response in the database per club and day, and maps and sorts the lessons. map
 * fills one lesson from a LessonDto, falling back to the requested day and to empty strings. The
 * network check goes to the same condition, so callers can skip the request when offline.
 */
package bramerex.ru.zalvitix.modules.schedule.timetable.model

import bramerex.ru.zalvitix.modules.schedule.timetable.model.backend.LessonDto
import bramerex.ru.zalvitix.modules.schedule.timetable.model.backend.ScheduleApiService
import bramerex.ru.zalvitix.modules.schedule.timetable.model.db.TimeTableDB
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TabData
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TrainerData
import bramerex.ru.zalvitix.network.ServiceFactory
import bramerex.ru.zalvitix.util.SimpleDayAndMonthDateTimeFormatter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Loads the lessons of a timetable day from the backend and keeps them in [timetableDB]. */
class TimeTableInteractor(private val timetableDB: TimeTableDB, private val condition: ScheduleLoadingCondition) {

    fun isNetworkAvailable() = condition.isNetworkAvailable()

    /** The day's lessons in order of their start. */
    fun loadLessons(date: Date): Observable<List<TimeTableLessonData>> {
        // Locale.US keeps the digits ASCII, matching the "yyyy-MM-dd" form of the date query and
        // the "clubId/date" storage key.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        // Work runs on the io scheduler, so the save in doOnNext happens off the main thread. The
        // raw DTOs are stored before mapping, and the filter's branch and coach lists are read
        // from them. Lessons are sorted by comparing the start-time strings as text.
        return ServiceFactory.createService(ScheduleApiService::class.java)
            .getLessons(condition.clubId, day)
            .subscribeOn(Schedulers.io())
            .doOnNext { timetableDB.saveLessons(condition.clubId, day, it) }
            .map { lessons -> lessons.map { map(it, date) }.sortedBy { it.startTime } }
    }

    companion object {
        fun map(dto: LessonDto, date: Date): TimeTableLessonData {
            // An unparseable or empty dto.date throws and falls back to the requested date, as
            // does a null parse result.
            val day = try {
                SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dto.date) ?: date
            } catch (e: Exception) {
                date
            }
            // fullName joins only the non-null first and last names, so a trainer with only a
            // first name gets that name alone, with no trailing space.
            val trainer = dto.trainer?.let {
                TrainerData(
                    crmId = it.crmId.orEmpty(),
                    name = it.name.orEmpty(),
                    firstName = it.firstName.orEmpty(),
                    lastName = it.lastName.orEmpty(),
                    position = it.position.orEmpty(),
                    imageUrl = it.imageUrl.orEmpty(),
                    fullName = listOfNotNull(it.firstName, it.lastName).joinToString(" ")
                )
            }
            return TimeTableLessonData(
                name = dto.name,
                startTime = dto.startTime,
                endTime = dto.endTime,
                place = dto.place.orEmpty(),
                description = dto.description.orEmpty(),
                date = SimpleDayAndMonthDateTimeFormatter.format(day),
                timestamp = day,
                trainerData = trainer,
                color = dto.color.orEmpty(),
                bookingAvailability = dto.availability.orEmpty(),
                serviceId = dto.serviceId,
                appointmentId = dto.appointmentId,
                appointment = dto.appointment,
                price = dto.price,
                isCancelled = dto.cancelled,
                trainerChange = dto.trainerChange,
                newTrainerId = dto.newTrainerId.orEmpty(),
                tab = dto.tab?.let { TabData(it.id, it.name) }
            )
        }
    }
}

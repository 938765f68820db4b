/*
 * Converts one TrainingData into either the personal lesson description model or a timetable
 * lesson model. Both methods parse training.date as dash-separated year, month and day into a
 * Calendar, then format that day with SimpleDayAndMonthDateTimeFormatter. The coach's fields are
 * copied into the target's coach or trainer fields.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper

import com.zalvitix.kmm.data.trainings.TrainingData
import bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.model.PersonalLessonDescriptionData
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TrainerData
import bramerex.ru.zalvitix.util.SimpleDayAndMonthDateTimeFormatter
import java.util.Calendar

class MoreTrainingsBlockMapper {

    /**
     * Maps [TrainingData] to [PersonalLessonDescriptionData]
     *
     * Returns mapped [PersonalLessonDescriptionData] object
     */
    fun mapPersonalTraining(training: TrainingData): PersonalLessonDescriptionData {
        // No empty check here: an empty or non-numeric date throws NumberFormatException, and
        // fewer than three parts throws IndexOutOfBoundsException.
        val date = training.date.split("-").map { it.toInt() }
        val calendar = Calendar.getInstance()
        // The month part is reduced by one because Calendar months start at 0; hours and minutes
        // stay at the time of the call.
        calendar.set(date[0], date[1] - 1, date[2])

        val dateInDayAndMonthFormat = SimpleDayAndMonthDateTimeFormatter.format(calendar.time)

        return PersonalLessonDescriptionData(
            coachName = training.coach.name,
            coachLastName = training.coach.lastName,
            crmId = training.coach.crmId,
            imageUrl = training.coach.image,
            lessonName = training.name,
            lessonDescription = training.description,
            lessonStartTime = training.startTime,
            lessonEndTime = training.endTime,
            appointmentId = training.appointmentId,
            lessonFormattedDate = dateInDayAndMonthFormat,
            position = training.coach.position,
            lessonPlace = training.place,
            color = training.color,
            isApproved = training.isApproved,
            type = training.type
        )
    }


    /**
     * Maps [TrainingData] to [TimeTableLessonData]
     *
     * Returns mapped [TimeTableLessonData] object
     */
    fun mapGroupTraining(training: TrainingData): TimeTableLessonData {
        // Parses the date the same way as mapPersonalTraining, with the same failures on malformed
        // input.
        val date = training.date.split("-").map { it.toInt() }
        val calendar = Calendar.getInstance()
        calendar.set(date[0], date[1] - 1, date[2])

        val dateInDayAndMonthFormat = SimpleDayAndMonthDateTimeFormatter.format(calendar.time)


        // timestamp receives calendar.time, which holds the training's day combined with the time
        // of day when the mapper ran.
        return TimeTableLessonData(
            name = training.name,
            startTime = training.startTime,
            endTime = training.endTime,
            place = training.place,
            description = training.description,
            date = dateInDayAndMonthFormat,
            timestamp = calendar.time,
            trainerData = with(training.coach) {
                // The combined name joins first and last name with one space, so a name "A" and
                // last name "B" give "A B"; firstName and lastName are also kept separately.
                TrainerData(
                    crmId = crmId,
                    name = this.name + " " + lastName,
                    firstName = name,
                    lastName = lastName,
                    position = position,
                    imageUrl = image,
                    ""
                )
            },
            color = training.color,
            isAddedToFavourite = false,
            bookingAvailability = training.availability,
            serviceId = training.serviceId,
            appointmentId = training.appointmentId,
            true,
            0
        )
    }
}

package bramerex.ru.zalvitix.modules.schedule.timetable

object ScheduleSettings {
    /** Lesson availability meaning there is no limit of places. */
    const val AVAILABILITY_UNLIMITED = "-1"
}

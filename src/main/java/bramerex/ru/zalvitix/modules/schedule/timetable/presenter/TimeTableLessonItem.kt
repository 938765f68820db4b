package bramerex.ru.zalvitix.modules.schedule.timetable.presenter

import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData

/** A lesson row of a timetable day. */
abstract class TimeTableLessonItem(val data: TimeTableLessonData)

/** Row of the old design (component_timetable). */
class OldTimeTableLessonItem(data: TimeTableLessonData) : TimeTableLessonItem(data)

/** Row of the SURGUT design (component_timetable_v2). */
class SurgutTimeTableLessonItem(data: TimeTableLessonData) : TimeTableLessonItem(data)

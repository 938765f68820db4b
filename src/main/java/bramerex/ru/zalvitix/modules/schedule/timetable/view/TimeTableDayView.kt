/*
 * What the day presenter needs from its screen: the filter, the lesson rows and three error
 * states.
 */
package bramerex.ru.zalvitix.modules.schedule.timetable.view

import bramerex.ru.zalvitix.base.BaseView
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.old.model.Filter

interface TimeTableDayView : BaseView {
    fun getFilter(): Filter
    fun showLessons(lessons: List<Any>)
    fun showNoNetworkError()
    fun showAllLessonsFilteredError()
    fun showLessonsNotFoundError()
}

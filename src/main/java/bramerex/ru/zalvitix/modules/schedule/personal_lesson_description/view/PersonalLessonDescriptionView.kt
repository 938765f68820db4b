/*
 * Lets the presenter read the lesson data, booking flag and coach id that the fragment takes from
 * its arguments.
 */
package bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.view

import bramerex.ru.zalvitix.base.BaseView
import bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.model.PersonalLessonDescriptionData

interface PersonalLessonDescriptionView : BaseView {
    val descriptionData: PersonalLessonDescriptionData?
    val bookingKey: Boolean?
    fun getCoachId(): String
}

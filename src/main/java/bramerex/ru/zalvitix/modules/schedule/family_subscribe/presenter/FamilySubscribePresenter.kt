/*
 * Actions of the family sign-up screen. Each row action takes the family account's client id and
 * that row's subscribe button, and the list actions also take the row position.
 * getMultiAccountUsers loads the account list; error handles a failure.
 */
package bramerex.ru.zalvitix.modules.schedule.family_subscribe.presenter

import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData
import bramerex.ru.zalvitix.ui.RelativeSubscribeButton

interface FamilySubscribePresenter {
    fun subscribeClicked(clientId: String, lesson: TimeTableLessonData, button: RelativeSubscribeButton, pos: Int)
    fun cancelClicked(clientId: String, lessonId: String, button: RelativeSubscribeButton, pos: Int)
    fun paymentClicked(clientId: String, lessonData: TimeTableLessonData, button: RelativeSubscribeButton, pos: Int)
    fun onCheckAccountSubscribed(appointmentId: String, button: RelativeSubscribeButton, clientId: String)
    fun getMultiAccountUsers()
    fun error()
}

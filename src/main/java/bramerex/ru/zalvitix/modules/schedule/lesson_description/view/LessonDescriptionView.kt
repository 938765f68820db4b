/*
 * View contract of the group lesson page: the presenter reads the lesson, coach id, user token and
 * button status from it, and drives the button states, slot count, clients list and dialogs
 * through it. addToCalendar has a default that starts the system insert-event screen only when the
 * implementer is a Fragment; otherwise it does nothing.
 */
package bramerex.ru.zalvitix.modules.schedule.lesson_description.view

import android.content.Intent
import android.provider.CalendarContract
import androidx.fragment.app.Fragment
import com.zalvitix.kmm.data.client.ClientDto
import bramerex.ru.zalvitix.base.BaseView
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData

interface LessonDescriptionView : BaseView {
    fun getLessonData(): TimeTableLessonData
    /**
     * title is one of the LessonDescriptionSettings states, such as ENROLL_LESSON or
     * LESSON_FINISHED.
     */
    fun showAppointmentButton(title: String)
    fun showAppointmentButtonDisabled()
    fun showRecordInfo()
    fun showPaymentButton(price: Float)
    fun getCoachId(): String
    fun coachItemEnable(visibility: Boolean)
    fun showAvailableSlotsLoadingAnimation()
    /**
     * The presenter calls this only with a non-negative count.
     */
    fun showAvailableSlots(value: Int)
    fun makeAppointmentButtonNoEntry()
    fun hideAppointmentButton()
    fun showErrorOnButton(title: String)
    fun showShareDialog(descriptionInvite: String)
    fun hideRefreshProgressBar()
    /**
     * The presenter checks this before any status field, so a finished lesson always shows as
     * finished.
     */
    fun isLessonFinished(): Boolean
    fun enableSubscribeButton(enable: Boolean)
    /**
     * Handed to the family sign-up screen when the account has several family users.
     */
    fun getUserToken(): String
    fun updateRecordedClientsView(list: List<ClientDto>, availableSlots: Int)
    fun getButtonStatus(): String
    fun changeAvailableSlotsText(text: String)
    fun showRecordedClientsViewNoEntry(noEntry: Boolean)
    fun hideSkeleton()

    /** Opens the calendar app with an event from [beginMillis] to [endMillis]. */
    fun addToCalendar(title: String, place: String, beginMillis: Long, endMillis: Long) {
        (this as? Fragment)?.startActivity(
            Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.Events.EVENT_LOCATION, place)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
        )
    }
}

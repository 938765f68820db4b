/*
 * Lists the screens the lesson description screen can open: payment, coach profile, pre-payment,
 * family subscription and the client list of a group lesson. Each method takes the data that the
 * target screen is built from.
 */
package bramerex.ru.zalvitix.modules.schedule.lesson_description.router

import bramerex.ru.zalvitix.base.BaseRouter
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData

interface LessonDescriptionRouter : BaseRouter {
    fun openPayment(serviceId: String, amount: Float)
    fun openCoach(coach : CoachData)
    fun openPrePayment(prePaymentData: PrePaymentData)
    /**
     * Unlike the other methods, it needs a token along with the lesson.
     */
    fun openFamilySubscribe(lesson : TimeTableLessonData, token : String)
    /**
     * The status may be null.
     */
    fun openClientsList(lesson: TimeTableLessonData, availableSlots: Int, status: String?)
}

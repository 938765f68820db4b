/*
 * Opens the lesson description screen's next screens through the shared fragment navigator that
 * the base router holds. Each method creates the target fragment from its arguments with that
 * fragment's newInstance factory and hands it to the navigator. The family subscription screen
 * goes through showInPullUp. The coach, pre-payment and client list screens go through
 * changeFragment.
 */
package bramerex.ru.zalvitix.modules.schedule.lesson_description.router

import bramerex.ru.zalvitix.app.FragmentNavigator
import bramerex.ru.zalvitix.base.BaseRouterImpl
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData
import bramerex.ru.zalvitix.modules.payment.pre_payment.view.PrePaymentFragment
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.view.FamilySubscribeFragment
import bramerex.ru.zalvitix.modules.schedule.timetable.model.entity.TimeTableLessonData
import bramerex.ru.zalvitix.modules.team.coach.view.CoachFragment
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData
import bramerex.ru.zalvitix.screens.group_lesson_clients_screen.GroupLessonClientsScreen

/**
 * The navigator passed in goes to the base router, and the methods below reach it through the
 * fragmentNavigator property.
 */
class LessonDescriptionRouterImpl(fragmentNavigator : FragmentNavigator) : BaseRouterImpl(fragmentNavigator),
    LessonDescriptionRouter {
    override fun openPayment(serviceId: String, amount: Float) {
    }

    override fun openCoach(coach: CoachData) {
        val fragment = CoachFragment.newInstance(coach)
        fragmentNavigator.changeFragment(fragment)
    }

    override fun openPrePayment(prePaymentData: PrePaymentData) {
        val fragment = PrePaymentFragment.newInstance(prePaymentData)
        fragmentNavigator.changeFragment(fragment)
    }

    override fun openFamilySubscribe(lesson: TimeTableLessonData, token: String) {
        val fragment = FamilySubscribeFragment.newInstance(
            lesson, token
        )
        // Uses showInPullUp, not changeFragment, so this screen is presented differently from the
        // other screens opened here.
        fragmentNavigator.showInPullUp(fragment)
    }

    override fun openClientsList(lesson: TimeTableLessonData, availableSlots : Int, status : String?) {
        // Lesson, slot count and status are passed on as received, including a null status.
        fragmentNavigator.changeFragment(GroupLessonClientsScreen.newInstance(lesson, availableSlots, status))
    }
}

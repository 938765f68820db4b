/*
 * Implements FamilySubscribeRouter by building the target fragment through its newInstance factory
 * and handing it to the FragmentNavigator held by BaseRouterImpl. Each method makes one such
 * hand-off and returns nothing.
 */
package bramerex.ru.zalvitix.modules.schedule.family_subscribe.router

import bramerex.ru.zalvitix.app.FragmentNavigator
import bramerex.ru.zalvitix.base.BaseRouterImpl
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData
import bramerex.ru.zalvitix.modules.payment.pre_payment.view.PrePaymentFragment
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData
import bramerex.ru.zalvitix.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreen

class FamilySubscribeRouterImpl(

        fragmentNavigator: FragmentNavigator

) : BaseRouterImpl(fragmentNavigator), FamilySubscribeRouter {

    override fun openPrePayment(prePaymentData: PrePaymentData, userToken: String, buyerToken: String) {

        // The tokens are forwarded in the same user-then-buyer order in which the interface
        // receives them.
        val fr = PrePaymentFragment.newInstance(
                prePaymentData,
                userToken,
                buyerToken
        )
        fragmentNavigator.changeFragment(fr)
    }

    override fun showForm(coach: CoachData, userToken: String, buyerToken: String) {
        // Only coachId is taken from CoachData; the rest of the coach record is not passed to the
        // form screen.
        val screen = ApplyForPersonalLessonScreen.newInstance(coach.coachId, userToken, buyerToken)
        fragmentNavigator.changeFragment(screen)

    }
}

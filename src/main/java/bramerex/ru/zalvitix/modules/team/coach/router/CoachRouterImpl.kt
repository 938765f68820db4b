/*
 * Maps the coach screen's navigation requests to fragments. Each method builds its destination
 * from the id or `CoachData` it receives and hands it to the `fragmentNavigator` inherited from
 * `BaseRouterImpl`. Three of the four replace the current fragment with `changeFragment`, while
 * the family subscription is shown in a pull-up instead.
 */
package bramerex.ru.zalvitix.modules.team.coach.router

import androidx.fragment.app.Fragment

import bramerex.ru.zalvitix.app.FragmentNavigator
import bramerex.ru.zalvitix.base.BaseRouterImpl
import bramerex.ru.zalvitix.modules.chat.chat.view.ChatFragment
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.view.FamilySubscribeFragment
import bramerex.ru.zalvitix.modules.team.coach_services.view.CoachServicesFragment
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData
import bramerex.ru.zalvitix.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreen

class CoachRouterImpl(
        fragmentNavigator: FragmentNavigator,
        fragment: Fragment
) : BaseRouterImpl(fragmentNavigator, fragment), CoachRouter{

    override fun showForm(coach: CoachData) {
        // The application screen receives only the coach id, not the whole `CoachData`.
        fragmentNavigator.changeFragment(ApplyForPersonalLessonScreen.newInstance(coach.coachId))
    }

    /**
     * The presenter passes the coach id as the `sellerId` here.
     */
    override fun showCoachServices(sellerId: String) {
        fragmentNavigator.changeFragment(CoachServicesFragment.newInstance(sellerId))
    }

    override fun openFamilyPullUp(token: String, coach: CoachData) {
        // Only this destination receives the full coach object together with the session token.
        fragmentNavigator.showInPullUp(FamilySubscribeFragment.newInstance(token, coach))
    }

    override fun openChat(roomId: Int, name: String) {
        // An empty string fills the middle argument, and the display name goes last.
        fragmentNavigator.changeFragment(ChatFragment.newInstance(roomId, "", name))
    }
}

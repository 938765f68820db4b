/*
 * Navigation contract of the coach screen: the enrollment form, the coach's services, the family
 * pull-up and a chat room.
 */
package bramerex.ru.zalvitix.modules.team.coach.router

import bramerex.ru.zalvitix.base.BaseRouter
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData

interface CoachRouter : BaseRouter {
    fun showForm(coach: CoachData)
    fun showCoachServices(sellerId: String)
    fun openFamilyPullUp(token: String, coach: CoachData)
    fun openChat(roomId: Int, name: String)
}

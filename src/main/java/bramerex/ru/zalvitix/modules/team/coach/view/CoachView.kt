/*
 * View contract of the coach screen: it exposes the coach, renders coach data and toggles the
 * bottom sheet.
 */
package bramerex.ru.zalvitix.modules.team.coach.view

import bramerex.ru.zalvitix.base.BaseView
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData

interface CoachView : BaseView {
    val coach: CoachData
    fun showTrainer(coachData: CoachData)
    fun showBottomSheetDialog()
    fun hideBottomSheetDialog()
}

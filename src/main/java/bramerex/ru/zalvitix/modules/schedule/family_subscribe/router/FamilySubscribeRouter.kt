/*
 * Declares the navigation a family-subscription screen can request: the pre-payment screen or the
 * personal-lesson form, each given the user and buyer tokens.
 */
package bramerex.ru.zalvitix.modules.schedule.family_subscribe.router

import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData
import bramerex.ru.zalvitix.modules.team.team.presenter.CoachData

interface FamilySubscribeRouter {

    fun openPrePayment(prePaymentData: PrePaymentData, userToken: String, buyerToken: String)
    fun showForm(coach: CoachData, userToken: String, buyerToken: String)
}

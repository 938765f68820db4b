/*
 * Declares the two destinations reachable from pre-payment: the payment screen for a Payment, and
 * a deposit list.
 */
package bramerex.ru.zalvitix.modules.payment.pre_payment.router

import bramerex.ru.zalvitix.modules.payment.payment.model.entity.Payment
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Deposit

interface PrePaymentRouter {
    fun openPayment(payment: Payment)
    fun openDeposits(deposits: List<Deposit>)
}

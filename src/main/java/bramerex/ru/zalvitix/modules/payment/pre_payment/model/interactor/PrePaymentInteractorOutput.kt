/*
 * What the pre-payment interactor reports: loaded deposits and the three outcomes of paying from a
 * deposit.
 */
package bramerex.ru.zalvitix.modules.payment.pre_payment.model.interactor

import bramerex.ru.zalvitix.modules.profile.account.model.entity.Deposit

interface PrePaymentInteractorOutput {
    fun receiveDeposits(deposits: List<Deposit>)
    fun payFromDepositSuccess()
    fun payFromDepositError()
    fun payFromDepositErrorNotEnough()
}

/*
 * Implements pre-payment navigation. Each route builds its target fragment through a newInstance
 * factory and passes it to changeFragment.
 */
package bramerex.ru.zalvitix.modules.payment.pre_payment.router

import bramerex.ru.zalvitix.base.BaseView
import bramerex.ru.zalvitix.modules.payment.payment.model.entity.Payment
import bramerex.ru.zalvitix.modules.payment.payment.view.PaymentFragment
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Deposit
import bramerex.ru.zalvitix.modules.profile.deposit.view.DepositFragment2

/**
 * Navigation goes through the navigator of the given view.
 */
internal class PrePaymentRouterImpl(val fragment: BaseView): PrePaymentRouter {
    override fun openPayment(payment: Payment) {
        // The last back-stack entry is removed before the payment screen is shown, while
        // openDeposits pushes its screen without removing anything.
        fragment.getFragmentNavigator().removeLastFragmentFromBackstack()
        val paymentFragment = PaymentFragment.newInstance(payment)
        fragment.getFragmentNavigator().changeFragment(paymentFragment)
    }

    override fun openDeposits(deposits: List<Deposit>) {
        // The deposit list is handed to DepositFragment2 together with false as the second
        // argument.
        fragment.getFragmentNavigator().changeFragment(DepositFragment2.newInstance(deposits, false))
    }
}

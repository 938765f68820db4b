/*
 * Sets up the deposit screen. It builds the presenter from the fragment, a resources provider over
 * the fragment's context and a refill callback, then hands the presenter to the fragment.
 */
package bramerex.ru.zalvitix.modules.profile.deposit

import bramerex.ru.zalvitix.base.ResourcesProviderImpl
import bramerex.ru.zalvitix.modules.payment.OperationType
import bramerex.ru.zalvitix.modules.payment.payment.model.entity.Payment
import bramerex.ru.zalvitix.modules.payment.payment.view.PaymentFragment
import bramerex.ru.zalvitix.modules.profile.deposit.presenter.DepositPresenter2Impl
import bramerex.ru.zalvitix.modules.profile.deposit.view.DepositFragment2

class DepositAssembler2 {

    fun assemble(view: DepositFragment2) {
        // requireContext throws if the fragment is not attached, so assemble must run while it is
        // attached. The callback opens the payment screen for a DEPOSIT operation on that deposit
        // id with a zero amount.
        val presenter = DepositPresenter2Impl(view, ResourcesProviderImpl(view.requireContext())) { depositId ->
            // The amount is entered on the payment screen.
            view.fragmentNavigator.changeFragment(
                PaymentFragment.newInstance(
                    Payment(OperationType.DEPOSIT, depositId, "", 0f, "", false, null, null)
                )
            )
        }
        view.setPresenter(presenter)
    }
}

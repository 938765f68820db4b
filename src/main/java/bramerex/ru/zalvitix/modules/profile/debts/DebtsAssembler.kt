/*
 * Gives the debts fragment its presenter. The presenter's payment callback opens a pre-payment
 * screen, with the data it built, through the fragment's navigator.
 */
package bramerex.ru.zalvitix.modules.profile.debts

import bramerex.ru.zalvitix.modules.payment.pre_payment.view.PrePaymentFragment
import bramerex.ru.zalvitix.modules.profile.debts.presenter.DebtsPresenterImpl
import bramerex.ru.zalvitix.modules.profile.debts.view.DebtsFragment

class DebtsAssembler {

    fun assemble(view: DebtsFragment) {
        val presenter = DebtsPresenterImpl(view) {
            view.fragmentNavigator.changeFragment(PrePaymentFragment.newInstance(it))
        }
        view.setPresenter(presenter)
    }
}

/*
 * Wires the pre-payment screen. One presenter is the output of both the pre-payment interactor and
 * the payment-availability interactor, and the presenter and view are linked both ways.
 */
package bramerex.ru.zalvitix.modules.payment.pre_payment

import bramerex.ru.zalvitix.base.ResourcesProviderImpl
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.payment.payment_available.model.interactor.PaymentAvailableInteractor
import bramerex.ru.zalvitix.modules.payment.pre_payment.model.interactor.PrePaymentInteractor
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentPresenterImpl
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.mapper.PrePaymentMapperImpl
import bramerex.ru.zalvitix.modules.payment.pre_payment.router.PrePaymentRouterImpl
import bramerex.ru.zalvitix.modules.payment.pre_payment.view.PrePaymentFragment

class PrePaymentAssembler {

    fun assemble(view: PrePaymentFragment) {
        // With no context, as when the fragment is not attached, nothing is built and the view
        // gets no presenter.
        view.context?.let {
            val interactor = PrePaymentInteractor(DB.instance)
            val paymentAvailableInteractor = PaymentAvailableInteractor()
            val presenter = PrePaymentPresenterImpl(
                interactor,
                PrePaymentRouterImpl(view),
                paymentAvailableInteractor,
                PrePaymentMapperImpl(),
                ResourcesProviderImpl(it)
            )
            // Results from both interactors go back to the same presenter that calls them.
            interactor.interactorOutput = presenter
            // interactorOutput is lateinit, so isPaymentAvailable must not run before this line.
            paymentAvailableInteractor.interactorOutput = presenter
            presenter.setView(view)
            view.setPresenter(presenter)
        }
    }
}

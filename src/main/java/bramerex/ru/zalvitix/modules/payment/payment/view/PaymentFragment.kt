/*
 * Shows the sum of a Payment passed in the fragment's arguments. newInstance stores the Payment
 * under PAYMENT_ARG, and initViews reads it back, so the fragment must be created through
 * newInstance.
 */
package bramerex.ru.zalvitix.modules.payment.payment.view

import android.os.Bundle
import android.view.View
import android.widget.TextView

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.payment.PaymentSettings
import bramerex.ru.zalvitix.modules.payment.payment.model.entity.Payment

/**
 * Card payment screen; billing is not rebuilt, so it only shows the sum of the given payment.
 */
class PaymentFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.payment_fragment

    override fun initViews(view: View) {
        // requireArguments throws when no arguments were set, and the cast throws when the stored
        // value is not a Payment.
        val payment = requireArguments().getSerializable(PAYMENT_ARG) as Payment
        // The Float prints in Kotlin's default form, so a sum of 1500 reads "1500.0" followed by
        // the currency symbol. A layout without paymentSum shows no sum.
        view.findViewById<TextView>(R.id.paymentSum)?.text = "${payment.sum} ${PaymentSettings.CURRENCY_SYMBOL}"
    }

    companion object {
        private const val PAYMENT_ARG = "PAYMENT_ARG"

        fun newInstance(payment: Payment) = PaymentFragment().apply {
            arguments = Bundle().apply { putSerializable(PAYMENT_ARG, payment) }
        }
    }
}

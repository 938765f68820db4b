/*
 * Entry points of the pre-payment screen: loading data, button taps and choosing a deposit.
 */
package bramerex.ru.zalvitix.modules.payment.pre_payment.presenter

interface PrePaymentPresenter {
    fun requestData()
    fun payDepositButtonClicked()
    fun cardPayClicked()
    fun makeDepositClicked()
    fun payByDepositClicked()
    fun depositForPaySelected(depositId: String)
}

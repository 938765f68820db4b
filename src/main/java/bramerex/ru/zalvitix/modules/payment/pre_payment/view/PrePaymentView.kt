/*
 * Declares what the pre-payment screen offers its presenter: showing, hiding, enabling and
 * disabling the card pay button, supplying and loading tokens, and exposing its PrePaymentData. It
 * also shows deposits, the deposit choice dialog, the make-deposit button and the club.
 */
package bramerex.ru.zalvitix.modules.payment.pre_payment.view

import bramerex.ru.zalvitix.base.BaseView
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item.DepositItem
import bramerex.ru.zalvitix.modules.selectclub.presenter.ClubData

interface PrePaymentView : BaseView {
    fun showCardPayButton()
    fun hideCardPayButton()
    fun enableCardPayButton()
    fun disableCardPayButton()
    fun getInitUserToken(): String
    fun getBuyerToken(): String
    fun loadBuyerToken()
    val prePaymentData: PrePaymentData
    fun showDeposits(deposits: List<DepositItem>)
    fun showDepositChoiceDialog()
    fun showMakeDepositButton()
    fun hideMakeDepositButton()
    fun showClub(club: ClubData)
    /**
     * The empty default body means implementations may leave this unimplemented.
     */
    fun showBranches(branch: List<Any>) {}
}

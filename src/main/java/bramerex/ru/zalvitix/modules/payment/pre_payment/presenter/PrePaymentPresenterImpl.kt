/*
 * Runs a pre-payment screen where the user can pay for an item by card or from a deposit.
 * requestData shows the club and the price line, asks the interactor for deposits and watches the
 * client's deposit status to choose which pay buttons appear. Deposits arrive later through
 * receiveDeposits and are cached for the deposit buttons and the deposits route. A card payment
 * first asks paymentAvailableInteractor, whose answer in paymentAvailableReceived opens the
 * payment route. A deposit payment goes through interactor.payFromDeposit and ends in one of three
 * callbacks, each of which hides the progress bar.
 */
package bramerex.ru.zalvitix.modules.payment.pre_payment.presenter

import com.yandex.metrica.YandexMetrica
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.analytics.MetricaEvent
import bramerex.ru.zalvitix.base.BasePresenter
import bramerex.ru.zalvitix.base.ResourcesProviderImpl
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.payment.OperationType
import bramerex.ru.zalvitix.modules.payment.PaymentSettings
import bramerex.ru.zalvitix.modules.payment.payment.model.entity.Payment
import bramerex.ru.zalvitix.modules.payment.payment_available.model.interactor.PaymentAvailableInteractor
import bramerex.ru.zalvitix.modules.payment.payment_available.model.interactor.PaymentAvailableInteractorOutput
import bramerex.ru.zalvitix.modules.payment.pre_payment.model.interactor.PrePaymentInteractor
import bramerex.ru.zalvitix.modules.payment.pre_payment.model.interactor.PrePaymentInteractorOutput
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item.DepositItem
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.mapper.PrePaymentMapper
import bramerex.ru.zalvitix.modules.payment.pre_payment.router.PrePaymentRouter
import bramerex.ru.zalvitix.modules.payment.pre_payment.view.PrePaymentView
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Deposit

class PrePaymentPresenterImpl(
    interactor: PrePaymentInteractor,
    private val router: PrePaymentRouter,
    private val paymentAvailableInteractor: PaymentAvailableInteractor,
    private val mapper: PrePaymentMapper,
    private val resourceProvider: ResourcesProviderImpl
) : BasePresenter<PrePaymentView, PrePaymentInteractor>(interactor),
    PrePaymentPresenter,
    PrePaymentInteractorOutput,
    PaymentAvailableInteractorOutput {

    /**
     * Latest deposits from receiveDeposits. It stays empty until the first delivery, so before
     * then payDepositButtonClicked shows the no-account dialog and makeDepositClicked passes an
     * empty list.
     */
    private val deposits = mutableListOf<Deposit>()

    override fun payDepositButtonClicked() {
        if (deposits.size == 0) {
            view?.showDialog(
                "",
                resourceProvider.getString(R.string.payment_you_dont_have_personal_account)
            )
            return
        }
        view?.showDepositChoiceDialog()
    }

    override fun requestData() {
        val club = interactor.getClub()
        view.showClub(club)

        // For example, a price of 500 becomes the line "500 " followed by CURRENCY_SYMBOL. Items
        // that are null are passed to the mapper as an empty list.
        view?.prePaymentData?.let { prePaymentData ->
            val price = prePaymentData.price
            val name = prePaymentData.itemName
            view?.showBranches(
                mapper.map(
                    "$price ${PaymentSettings.CURRENCY_SYMBOL}",
                    name,
                    view.prePaymentData?.items ?: emptyList()
                )
            )
        }

        // Only the deposit status handlers below hide this progress bar, not receiveDeposits.
        view.showProgressBar()
        interactor.requestDeposits()

        // Every status emission recomputes the buttons. On error the status is treated as false,
        // so the card layout is shown before the error is handled.
        interactor
            .requestClientDepositStatus()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    updateClientDepositStatus(false)
                    view.hideProgressBar()
                    ErrorHandler().handle(it)
                },
                onNext = {
                    updateClientDepositStatus(it)
                    view.hideProgressBar()
                }
            )
    }

    override fun receiveDeposits(deposits: List<Deposit>) {
        // The cache is cleared before filling, so repeated deliveries replace the old deposits
        // instead of adding duplicates.
        this.deposits.clear()
        this.deposits.addAll(deposits)

        view?.showDeposits(mapDeposits(deposits))
    }

    private fun getDepositAmount(deposit: Deposit): String {
        // When balances are hidden, the amount text is empty for every deposit.
        if (PaymentSettings.HIDE_DEPOSIT_BALANCE) {
            return ""
        }
        // For example, a bonus deposit with balance 100 gives "100 " followed by BONUS_SYMBOL, and
        // a regular deposit uses CURRENCY_SYMBOL instead.
        val currencySymbol = if (deposit.bonus) PaymentSettings.BONUS_SYMBOL else PaymentSettings.CURRENCY_SYMBOL
        return "${deposit.balance} $currencySymbol"
    }

    /**
     * Keeps the order of the input, and the name is repeated with a trailing colon as the label.
     * An empty input gives an empty list with nothing marked as selected.
     */
    private fun mapDeposits(deposits: List<Deposit>): List<DepositItem> {
        val depositItems = mutableListOf<DepositItem>()
        deposits.forEach {
            depositItems.add(
                DepositItem(
                    it.name,
                    "${it.name}:",
                    this.getDepositAmount(it),
                    it.id,
                    it.bonus
                )
            )
        }
        // The first deposit is preselected
        if (depositItems.size > 0) depositItems[0].doneVisible = true
        return depositItems
    }

    /**
     * If card payment is turned off, the card button is shown but disabled and the make-deposit
     * button is hidden, whatever the status. Otherwise a true status shows make-deposit in place
     * of the card button, and a false status shows the card button.
     */
    private fun updateClientDepositStatus(status: Boolean) {
        view?.let {
            if (!PaymentSettings.IS_PAYMENT_BY_CARD_AVAILABLE) {
                it.disableCardPayButton()
                it.showCardPayButton()
                it.hideMakeDepositButton()
            } else {
                it.enableCardPayButton()
                if (status) {
                    it.showMakeDepositButton()
                    it.hideCardPayButton()
                } else {
                    it.showCardPayButton()
                    it.hideMakeDepositButton()
                }
            }
        }
    }

    override fun payFromDepositSuccess() {
        view?.hideProgressBar()
        // The event name is the base event plus the operation type name, or the base event alone
        // when there is no operation type.
        YandexMetrica.reportEvent(MetricaEvent.DEPOSIT_PAYMENT_SUCCESS + (view?.prePaymentData?.operationType?.operationTypeName
            ?: ""))
        view?.showDialog(
            "",
            resourceProvider.getString(R.string.payment_alert_message_payment_is_successfull)
        )
        // The view is sent back right after the success dialog is shown.
        view?.back()
    }

    override fun payFromDepositError() {
        view?.hideProgressBar()
        view?.showCommonErrorMessage()
    }

    override fun payFromDepositErrorNotEnough() {
        view?.hideProgressBar()
        view?.showDialog(
            "",
            resourceProvider.getString(R.string.payment_Insufficient_funds_on_the_account)
        )
    }

    override fun cardPayClicked() {
        view.prePaymentData?.let {
            // Zero or negative prices are refused unless free services are allowed. If
            // prePaymentData is null, nothing happens and no progress bar is shown.
            if (it.price <= 0 && !PaymentSettings.ALLOW_BUY_FREE_SERVICES) {
                view.showDialog(
                    "",
                    resourceProvider.getString(R.string.payment_alert_message_not_correct_price)
                )
                return
            }
            view.showProgressBar()
            // The answer comes back through paymentAvailableReceived or paymentAvailableError, and
            // both hide the progress bar.
            paymentAvailableInteractor.isPaymentAvailable()
        }
    }

    override fun makeDepositClicked() {
        router.openDeposits(deposits)
    }

    override fun payByDepositClicked() {
        // The comparison is == true, so null prePaymentData or a null flag counts as not a
        // membership and lets the deposit choice go ahead.
        if (!PaymentSettings.ALLOW_MEMBERSHIP_FROM_DEPOSIT_PAYMENT && view?.prePaymentData?.isMembership == true) {
            view?.showDialog(
                "",
                resourceProvider.getString(R.string.membership_payment_from_deposit_disabled)
            )
            return
        }
        view?.showDepositChoiceDialog()
    }

    override fun paymentAvailableReceived(available: Boolean) {
        view?.hideProgressBar()
        if (available) {
            // The payment is built with an empty itemName. If prePaymentData is null, only the
            // progress bar is hidden and no route is opened.
            view?.prePaymentData?.let {
                router.openPayment(
                    Payment(
                        operationType = it.operationType,
                        itemId = it.serviceId,
                        itemName = "",
                        sum = it.price,
                        sellerId = it.sellerId,
                        isRecurrent = it.isRecurrent,
                        orderId = it.orderId,
                        orderParameters = it.orderParameters
                    )
                )
            }
        } else {
            view?.showDialog(
                "",
                resourceProvider.getString(R.string.payment_alert_message_not_pay_in_app)
            )
        }
    }

    override fun depositForPaySelected(depositId: String) {
        view.prePaymentData?.let {
            // This is the same price rule as cardPayClicked, applied to the chosen deposit.
            if (it.price <= 0 && !PaymentSettings.ALLOW_BUY_FREE_SERVICES) {
                view.showDialog(
                    "",
                    resourceProvider.getString(R.string.payment_alert_message_not_correct_price)
                )
                return
            }
            view.showProgressBar()
            // postponedPayment is true only for DEBT operations. The result comes back through
            // payFromDepositSuccess, payFromDepositError or payFromDepositErrorNotEnough.
            interactor.payFromDeposit(
                itemId = it.serviceId,
                summ = it.price,
                sellerId = it.sellerId,
                depositId = depositId,
                postponedPayment = it.operationType == OperationType.DEBT,
                orderId = it.orderId,
                orderParameters = it.orderParameters
            )
        }

    }

    override fun paymentAvailableError() {
        view?.hideProgressBar()
        view?.showCommonErrorMessage()
    }
}

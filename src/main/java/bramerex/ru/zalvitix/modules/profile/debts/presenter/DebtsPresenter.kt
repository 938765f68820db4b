/*
 * Loads the client's debts from the account endpoint, shows them as items with a total, and starts
 * payment for the chosen set. Ticks are tracked by document number in checked, and checkedSum adds
 * up the ticked amounts using the value from the preceding onDebtItemClicked. The view must
 * therefore report an item's sum before its tick. Each fresh load clears all ticks. Paying builds
 * a PrePaymentData and hands it to the callback given by the assembler.
 */
package bramerex.ru.zalvitix.modules.profile.debts.presenter

import bramerex.ru.zalvitix.base.BasePresenter2
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.payment.OperationType
import bramerex.ru.zalvitix.modules.payment.PaymentSettings
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData
import bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper.MorePersonalCollectionBlockUiMapperImpl
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Debt
import bramerex.ru.zalvitix.modules.profile.debts.presenter.item.DebtItem
import bramerex.ru.zalvitix.modules.profile.debts.presenter.item.DebtServiceItem
import bramerex.ru.zalvitix.modules.profile.debts.view.DebtsView
import bramerex.ru.zalvitix.network.ServiceFactory
import bramerex.ru.zalvitix.ui.components.items.EmptySpaceItem
import bramerex.ru.zalvitix.ui.components.items.LineDividerItem
import bramerex.ru.zalvitix.util.BalanceFormatter
import bramerex.ru.zalvitix.util.DateSmallFormatter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

interface DebtsPresenter {
    fun requestData()
    fun payAllDebtsClicked()
    fun onDebtItemClicked(sum: Double?)
    fun onDebtItemCheckClicked(operationId: String?)
}

/**
 * Ticking debts selects them for payment: the button then pays the ticked ones, or every debt
 * while none is ticked.
 */
class DebtsPresenterImpl(
    view: DebtsView,
    private val openPrePayment: (PrePaymentData) -> Unit
) : BasePresenter2<DebtsView>(view), DebtsPresenter {

    /**
     * Last loaded debts in the order the mapper returns them. Document numbers serve as the tick
     * keys.
     */
    private var debts: List<Debt> = emptyList()
    private val checked = mutableSetOf<String>()
    /**
     * Running total of ticked debts. Each toggle adds or subtracts clickedSum; the total is never
     * recomputed from debts.
     */
    private var checkedSum = 0.0
    private var clickedSum = 0.0

    override fun requestData() {
        getView()?.showProgressBar()
        ServiceFactory.accountApiService.getAccount()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    getView()?.hideProgressBar()
                    debts = MorePersonalCollectionBlockUiMapperImpl().mapDebts(it.debts)
                    checked.clear()
                    checkedSum = 0.0
                    show()
                },
                onError = {
                    ErrorHandler().handle(it)
                    getView()?.hideProgressBar()
                    getView()?.showCommonErrorMessage()
                }
            )
    }

    override fun payAllDebtsClicked() {
        // With nothing ticked every debt is paid. For example, ticks on A and C out of A, B and C
        // keep only A and C.
        val toPay = debts.filter { checked.isEmpty() || it.documentNumber in checked }
        // An empty debt list opens no screen.
        if (toPay.isEmpty()) return
        // Services are joined with the default ", " separator and document numbers with a bare
        // comma. The amount is the Double sum converted to Float.
        openPrePayment(
            PrePaymentData(
                OperationType.DEBT,
                toPay.joinToString { it.service },
                "",
                toPay.joinToString(",") { it.documentNumber },
                toPay.sumOf { it.amount }.toFloat(),
                "",
                items = toPay.map { PrePaymentData.ItemCost(it.service, it.amount.toFloat()) }
            )
        )
    }

    /** The sum of the debt whose tick is changed next. */
    override fun onDebtItemClicked(sum: Double?) {
        clickedSum = sum ?: 0.0
    }

    /**
     * Toggle: a ticked id is unticked and clickedSum is taken off, while a new id is ticked and
     * clickedSum is added. For example, clicking sum 500 then ticking gives 500, and ticking again
     * gives 0.
     */
    override fun onDebtItemCheckClicked(operationId: String?) {
        // A null id changes nothing and skips the redraw.
        operationId ?: return
        if (checked.remove(operationId)) checkedSum -= clickedSum else {
            checked.add(operationId)
            checkedSum += clickedSum
        }
        show()
    }

    private fun show() {
        val items = mutableListOf<Any>()
        debts.forEach { debt ->
            val id = debt.documentNumber
            // Each debt adds four items in order: the debt line, its service, a 16 space and a
            // divider.
            items.add(DebtItem(id, DateSmallFormatter.format(debt.date), debt.amount, money(debt.amount), id in checked))
            items.add(DebtServiceItem(debt.service))
            items.add(EmptySpaceItem(16))
            items.add(LineDividerItem())
        }
        // The total covers all debts while none is ticked, and the running ticked sum otherwise.
        // For example, debts of 100 and 250 with only the second ticked show 250.
        val total = if (checked.isEmpty()) debts.sumOf { it.amount } else checkedSum
        getView()?.updateView(items, BalanceFormatter().formatBalance(total.toFloat()))
    }

    private fun money(sum: Double) = "${BalanceFormatter().formatBalance(sum.toFloat())} ${PaymentSettings.CURRENCY_SYMBOL}"
}

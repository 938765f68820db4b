/*
 * Loads a deposit's transactions and turns them into list rows for the deposit screen.
 * requestDepositDetails first cancels the previous request, clears the list and shows a
 * placeholder. It then fetches on the IO scheduler and delivers on the main thread, where map
 * builds date headers and transaction rows. The single request field is the only mutable state.
 * Refill clicks go straight to the callback passed to the constructor.
 */
package bramerex.ru.zalvitix.modules.profile.deposit.presenter

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BasePresenter2
import bramerex.ru.zalvitix.base.ResourcesProvider
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.payment.PaymentSettings
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Deposit
import bramerex.ru.zalvitix.modules.profile.deposit.model.DepositTransaction
import bramerex.ru.zalvitix.modules.profile.deposit.presenter.item.TransactionItem
import bramerex.ru.zalvitix.modules.profile.deposit.view.DepositView2
import bramerex.ru.zalvitix.network.ServiceFactory
import bramerex.ru.zalvitix.ui.components.items.CenteredTitleItem
import bramerex.ru.zalvitix.ui.components.items.HeaderItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Locale

interface DepositPresenter2 {
    fun requestDepositDetails(deposit: Deposit)
    fun refillDepositClicked(depositId: String)
}

class DepositPresenter2Impl(
    view: DepositView2,
    private val resources: ResourcesProvider,
    private val openRefill: (String) -> Unit
) : BasePresenter2<DepositView2>(view), DepositPresenter2 {

    /**
     * Holds only the latest subscription; disposing an older one stops its onNext and onError from
     * reaching the view.
     */
    private var request: Disposable? = null

    /** Loads the deposit's transactions; a newer request replaces one still running. */
    override fun requestDepositDetails(deposit: Deposit) {
        // Disposing before clearing keeps a previous deposit's results from landing in the freshly
        // cleared list.
        request?.dispose()
        getView()?.clearTransactionAdapter()
        getView()?.showTransactionsPlaceholder()
        // getView() may return null, and each view call is then skipped.
        request = ServiceFactory.accountApiService.getDepositTransactions(deposit.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {
                    getView()?.hideTransactionsPlaceholder()
                    getView()?.showDepositDetails(map(it, deposit.bonus))
                },
                onError = {
                    ErrorHandler().handle(it)
                    getView()?.hideTransactionsPlaceholder()
                    getView()?.showCommonErrorMessage()
                }
            )
    }

    /**
     * The presenter does no navigation itself; the constructor callback decides what a refill
     * opens.
     */
    override fun refillDepositClicked(depositId: String) = openRefill(depositId)

    /** Transactions grouped by date (newest first) under a date header; none gives a centred title. */
    private fun map(transactions: List<DepositTransaction>, bonus: Boolean): List<Any> {
        // map therefore never returns an empty list; no transactions gives exactly one row.
        if (transactions.isEmpty()) {
            return listOf(CenteredTitleItem(resources.getString(R.string.profile_deposit_no_transactions)))
        }
        // On a bonus deposit every amount gets the bonus symbol; on any other deposit it gets the
        // currency symbol.
        val symbol = if (bonus) PaymentSettings.BONUS_SYMBOL else PaymentSettings.CURRENCY_SYMBOL
        val input = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val output = SimpleDateFormat("d MMMM yyyy", Locale("ru"))
        val items = mutableListOf<Any>()
        // Reverse ordering of zero-padded yyyy-MM-dd strings puts the newest day first. groupBy
        // keeps the backend's order within a day.
        transactions.groupBy { it.date }.toSortedMap(reverseOrder()).forEach { (date, dayTransactions) ->
            items.add(HeaderItem(input.parse(date)?.let { output.format(it) } ?: date))
            dayTransactions.forEach {
                // Only amounts above zero get a plus, while negatives keep their own minus. For
                // example, 150.0 becomes "+150.0" and -40.5 becomes "-40.5", each followed by the
                // symbol.
                val sign = if (it.amount > 0) "+" else ""
                // isIncome is true only above zero, and a missing name becomes empty text.
                items.add(TransactionItem(it.name.orEmpty(), "$sign${it.amount} $symbol", it.amount > 0))
            }
        }
        return items
    }
}

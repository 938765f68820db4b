/*
 * Shows a snapping carousel of deposits and, below it, the transaction list for whichever deposit
 * is snapped into place. Deposits arrive through the fragment arguments that newInstance builds.
 * initViewsKotlin wires up the carousel, the transaction adapter and the replenish button, then
 * asks the presenter for the first shown deposit's details. The presenter answers through the
 * DepositView2 callbacks, which swap the contents of the shared list behind the transaction
 * adapter and toggle the shimmer placeholder. Each time scrolling settles, the list is cleared and
 * details for the newly snapped deposit are requested.
 */
package bramerex.ru.zalvitix.modules.profile.deposit.view

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.github.nitrico.lastadapter.LastAdapter

import kotlinx.android.synthetic.main.deposit_fragment2.*

import bramerex.ru.zalvitix.BR
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Deposit
import bramerex.ru.zalvitix.modules.profile.account.model.entity.ListDeposits
import bramerex.ru.zalvitix.modules.profile.deposit.DepositAssembler2
import bramerex.ru.zalvitix.modules.profile.deposit.presenter.DepositPresenter2
import bramerex.ru.zalvitix.modules.profile.deposit.presenter.item.TransactionItem
import bramerex.ru.zalvitix.ui.components.items.CenteredTitleItem
import bramerex.ru.zalvitix.ui.components.items.HeaderItem
import bramerex.ru.zalvitix.util.UIUtils
import bramerex.ru.zalvitix.util.gone

class DepositFragment2 : BaseFragment<DepositPresenter2>(), DepositView2 {

    companion object {

        private const val DEPOSITS_ARG = "deposits_arg"
        private const val IS_BONUS = "is_bonus"

        /**
         * Wraps the deposits in ListDeposits so they travel as a single Parcelable argument.
         * isBonus makes the screen open on the last deposit instead of the first and hides the
         * replenish button.
         */
        fun newInstance(deposits: List<Deposit>, isBonus: Boolean): DepositFragment2 {
            val bundle = Bundle()
            bundle.putParcelable(DEPOSITS_ARG, ListDeposits(deposits))
            bundle.putBoolean(IS_BONUS, isBonus)
            val fragment = DepositFragment2()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * The transaction adapter is built over this same list, so every update clears or fills it in
     * place and then calls notifyDataSetChanged.
     */
    private var list = mutableListOf<Any>()
    private val billsAdapter by lazy { BillsAdapter() }
    private val snapHelper by lazy { PagerSnapHelper() }
    /**
     * Picks a row layout by item class, so the presenter controls the row types only through the
     * classes it puts in the list.
     */
    private val transactionAdapter by lazy {
        LastAdapter(list, BR.item).map<HeaderItem>(R.layout.component_transaction_date)
                .map<TransactionItem>(R.layout.component_transaction_item2)
                .map<CenteredTitleItem>(R.layout.component_centered_title_item)
    }

    override fun showDeposits(data: List<Deposit>) {
        //stub
    }

    /**
     * Replaces the whole contents and makes the list visible again after
     * showTransactionsPlaceholder hid it.
     */
    override fun showDepositDetails(data: List<Any>) {
        list.clear()
        list.addAll(data)
        transactionAdapter.notifyDataSetChanged()
        rvTransactions.visibility = View.VISIBLE
    }

    override fun showTransactionsPlaceholder() {
        vLine1.visibility = View.VISIBLE
        transactionSrimmer.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the list's space in the layout while the shimmer is
        // shown.
        rvTransactions.visibility = View.INVISIBLE
    }

    override fun hideTransactionsPlaceholder() {
        vLine1.visibility = View.GONE
        transactionSrimmer.visibility = View.GONE
    }

    /**
     * Called before each new request so the previous deposit's transactions don't stay visible
     * under the new card.
     */
    override fun clearTransactionAdapter() {
        list.clear()
        transactionAdapter.notifyDataSetChanged()
    }

    override fun initViewsKotlin(view: View?, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        setToolbarTitle(getString(R.string.profile_deposit_title))
        showToolbarBackButton(true)
        val layoutManager = BillLinearLayoutManager(requireContext())
        fullLayout.setBackgroundColor(Settings.COLOR_PRIMARY)
        UIUtils.setColorDrawable(Settings.COLOR_PRIMARY_DARK, btnReplenishAccount.background)
        billsAdapter.apply {
            rvBills.adapter = this
            rvBills.layoutManager = layoutManager
            snapHelper.attachToRecyclerView(rvBills)
            // Only the IDLE state triggers a load, so a fling that passes several cards sends one
            // request, for the card it finally rests on.
            rvBills.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        clearTransactionAdapter()
                        val deposit: Deposit? = getItem(getSnapPosition())
                        deposit?.let {
                            presenter.requestDepositDetails(it)
                            // Bonus deposits get no replenish button; INVISIBLE keeps its space,
                            // so the layout doesn't jump while swiping between cards.
                            btnReplenishAccount.visibility = if (it.bonus) {
                                View.INVISIBLE
                            } else {
                                View.VISIBLE
                            }
                        }
                    }
                }
            })
            addRecyclerView(rvBills)
            transactionAdapter.into(rvTransactions)
            btnReplenishAccount.setOnClickListener {
                getItem(getSnapPosition())?.run {
                    presenter.refillDepositClicked(this.id)
                }
            }
            // Missing arguments fall back to a non-bonus screen with no deposits; with no wrapper
            // data, nothing is set or requested.
            val isBonus = arguments?.getBoolean(IS_BONUS) ?: false
            val depositsWrapper: ListDeposits? = arguments?.getParcelable(DEPOSITS_ARG)
            depositsWrapper?.data?.let {
                billsAdapter.setData(it)
                var firstVisibleDeposit = 0
                if (isBonus) {
                    // With 3 deposits, for example, index 2 is scrolled to and its details are
                    // requested; here the button is removed with gone() rather than made
                    // INVISIBLE.
                    firstVisibleDeposit = it.size - 1
                    rvBills.layoutManager?.scrollToPosition(firstVisibleDeposit)
                    btnReplenishAccount.gone()
                }
                getItem(firstVisibleDeposit)?.let {
                    presenter.requestDepositDetails(it)
                }
            }
        }
    }

    /**
     * Finds the view the snap helper would align and maps it to its adapter position. Falls back
     * to 0 when there is no snap view or no layout manager.
     */
    private fun getSnapPosition(): Int {
        return snapHelper.findSnapView(rvBills.layoutManager)?.let { rvBills.layoutManager?.getPosition(it) }
                ?: 0
    }

    override fun requestData() {
        //stub
    }

    override fun initPresenter() {
        DepositAssembler2().assemble(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.deposit_fragment2
    }
}

/*
 * Shows the user's debts in a RecyclerView through LastAdapter, which binds each item class to its
 * layout via BR.item. The assembler wires the presenter in initPresenter. The presenter pushes
 * rows and the total through updateView, which refills the shared list, updates the pay-all button
 * and shows a label when no debt rows are present. Row taps and the pay-all button report back to
 * the presenter.
 */
package bramerex.ru.zalvitix.modules.profile.debts.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.github.nitrico.lastadapter.BR
import com.github.nitrico.lastadapter.LastAdapter

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.databinding.ComponentDebtCheckItemBinding
import bramerex.ru.zalvitix.databinding.DebtsFragmentBinding
import bramerex.ru.zalvitix.modules.payment.PaymentSettings
import bramerex.ru.zalvitix.modules.profile.debts.DebtsAssembler
import bramerex.ru.zalvitix.modules.profile.debts.presenter.DebtsPresenter
import bramerex.ru.zalvitix.modules.profile.debts.presenter.item.DebtItem
import bramerex.ru.zalvitix.modules.profile.debts.presenter.item.DebtServiceItem
import bramerex.ru.zalvitix.ui.components.items.EmptySpaceItem
import bramerex.ru.zalvitix.ui.components.items.FullDividerItem
import bramerex.ru.zalvitix.ui.components.items.LineDividerItem
import bramerex.ru.zalvitix.util.gone
import bramerex.ru.zalvitix.util.UIUtils

class DebtsFragment : BaseFragment<DebtsPresenter>(), DebtsView {

    /**
     * Set in createView; any access before that throws.
     */
    private lateinit var binding: DebtsFragmentBinding

    /**
     * The adapter holds this same list, so updateView mutates it in place instead of replacing it.
     */
    val list: MutableList<Any> = mutableListOf()
    /**
     * An item class placed in the list is rendered only if it is mapped here; only DebtItem rows
     * get a click handler.
     */
    private val adapter = LastAdapter(list, BR.item)
        .map<FullDividerItem>(R.layout.component_full_divider)
        .map<LineDividerItem>(R.layout.component_line_divider)
        .map<DebtServiceItem>(R.layout.component_debt_service_item)
        .map<EmptySpaceItem>(R.layout.component_empty_space)
        .map<DebtItem, ComponentDebtCheckItemBinding>(R.layout.component_debt_check_item) {
            // A tap on the row ticks or unticks that debt.
            onClick {
                // Both calls fire for one tap, sum first, then operationId; if the binding has no
                // item, both receive null.
                presenter.onDebtItemClicked(it.binding.item?.sum)
                presenter.onDebtItemCheckClicked(it.binding.item?.operationId)
            }
        }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        binding = DebtsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initPresenter() {
        DebtsAssembler().assemble(this)
    }

    override fun requestData() {
        presenter.requestData()
    }

    override fun initViews(view: View) {
        super.initViews(view)

        setToolbarTitle(getString(R.string.content_pay_desc))
        showToolbarBackButton(true)

        adapter.into(binding.debtsRecyclerView)
        UIUtils.setColorDrawable(Settings.COLOR_PRIMARY, binding.payButton.background)

        // When the flag hides the button, no click listener is attached.
        if (Settings.HIDE_PAY_ALL_DEBTS_BUTTON) {
            binding.payButton.gone()
        } else {
            binding.payButton.setOnClickListener {
                presenter.payAllDebtsClicked()
            }
        }
    }

    override fun updateView(data: List<Any>, commonDebt: String) {
        // The content is replaced wholesale, and notifyDataSetChanged redraws every row.
        list.clear()
        list.addAll(data)
        adapter.notifyDataSetChanged()

        binding.payButton.apply {
            isEnabled = true
            // The total and the currency symbol are formatted into the string resource, for
            // example commonDebt "150" followed by the symbol.
            text = getString(
                R.string.profile_debts_pay_all_with_arguments, commonDebt, PaymentSettings.CURRENCY_SYMBOL
            )
        }

        // Only DebtItem entries count, so a list holding just dividers or service items still
        // shows the no-debt label.
        if (list.filterIsInstance<DebtItem>().isEmpty())
            addErrorLabel(getString(R.string.profile_debts_no_debt))
        else
            removeErrorLabel()
    }


    override fun getLayoutResource() = R.layout.debts_fragment
}

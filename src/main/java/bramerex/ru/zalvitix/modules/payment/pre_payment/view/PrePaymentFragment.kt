/*
 * Shows a pre-payment screen for the data passed in its arguments: the club, a cost breakdown, the
 * client's deposits, and buttons to pay by card, make a deposit or pay from a deposit. The
 * presenter is attached by the assembler and drives the screen through the show, hide, enable and
 * disable methods. The fragment only draws rows and forwards clicks. The deposits last shown are
 * kept in a field, so the pay-from-deposit button and the choice dialog both act on that list.
 * Create it through newInstance, because prePaymentData reads a required argument and fails
 * without it.
 */
package bramerex.ru.zalvitix.modules.payment.pre_payment.view

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.payment.pre_payment.PrePaymentAssembler
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentPresenter
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item.CostServicesItem
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item.DashedDividerItem
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item.DepositItem
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item.SolidDividerItem
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item.TotalSumItem
import bramerex.ru.zalvitix.modules.selectclub.presenter.ClubData
import bramerex.ru.zalvitix.ui.components.items.HeaderItem2

/**
 * Payment before purchase: the club, the cost breakdown, the client's deposits and the ways to pay.
 */
class PrePaymentFragment : BaseFragment<PrePaymentPresenter>(), PrePaymentView {

    /**
     * Last list passed to showDeposits. While it is empty, the pay-from-deposit button calls
     * payDepositButtonClicked instead of payByDepositClicked.
     */
    private var deposits: List<DepositItem> = emptyList()

    override fun getLayoutResource() = R.layout.pre_payment_fragment

    override fun initPresenter() {
        PrePaymentAssembler().assemble(this)
    }

    override fun initViewsKotlin(view: View, savedInstanceState: Bundle?) {
        setToolbarTitle(getString(R.string.pre_payment_title))
        showToolbarBackButton(true)
        // The ?. lookups let a layout without one of these buttons skip its listener rather than
        // fail.
        view.findViewById<Button>(R.id.cardPayButton)?.setOnClickListener { presenter.cardPayClicked() }
        view.findViewById<Button>(R.id.makeDepositButton)?.setOnClickListener { presenter.makeDepositClicked() }
        view.findViewById<Button>(R.id.payDepositButton)?.setOnClickListener {
            // The branch is chosen at click time. With no deposits shown yet, the presenter is
            // asked for the no-deposit path; otherwise it is asked to pay from one of them.
            if (deposits.isEmpty()) presenter.payDepositButtonClicked() else presenter.payByDepositClicked()
        }
    }

    override fun requestData() {
        presenter.requestData()
    }

    /**
     * Read again on every access from the arguments set by newInstance. requireArguments throws
     * when there are none.
     */
    override val prePaymentData: PrePaymentData
        get() = requireArguments().getSerializable(PRE_PAYMENT_DATA) as PrePaymentData

    /**
     * A missing token gives an empty string, never null.
     */
    override fun getInitUserToken(): String = arguments?.getString(USER_TOKEN).orEmpty()

    override fun getBuyerToken(): String = arguments?.getString(BUYER_TOKEN).orEmpty()

    override fun loadBuyerToken() {
        TODO("paying for a family member with the buyer's token is not rebuilt")
    }

    override fun showClub(club: ClubData) {
        // Does nothing once the fragment's view is gone.
        view?.findViewById<TextView>(R.id.prePaymentClub)?.text = club.name
    }

    override fun showBranches(branch: List<Any>) {
        // Returns quietly when the view is gone or the layout lacks the container, so late
        // presenter calls are dropped.
        val container = view?.findViewById<LinearLayout>(R.id.prePaymentBranches) ?: return
        // Clears the old rows so that repeated calls replace the breakdown instead of appending to
        // it.
        container.removeAllViews()
        // Each item type maps to one row. Headers get a bold title and an empty value, cost lines
        // get name and price, and the total gets a bold title and the sum. Both divider kinds
        // share one layout, and any other type adds nothing.
        branch.forEach { item ->
            when (item) {
                is HeaderItem2 -> container.addView(row(container, item.title, "", true))
                is CostServicesItem -> container.addView(row(container, item.name, item.price, false))
                is TotalSumItem -> container.addView(row(container, item.title, item.sum, true))
                is SolidDividerItem, is DashedDividerItem ->
                    container.addView(layoutInflater.inflate(R.layout.pre_payment_divider, container, false))
            }
        }
    }

    /**
     * Inflates one title/value row without attaching it; the caller adds it. The bold flag applies
     * to both texts.
     */
    private fun row(container: LinearLayout, title: String, value: String, bold: Boolean): View {
        val row = layoutInflater.inflate(R.layout.pre_payment_row, container, false)
        // Pairs each text view with its text so both get the same text and bold handling. A view
        // missing from the layout is skipped by ?.
        listOf(row.findViewById<TextView>(R.id.rowTitle) to title, row.findViewById<TextView>(R.id.rowValue) to value)
            .forEach { (textView, text) ->
                textView?.text = text
                if (bold) textView?.setTypeface(null, Typeface.BOLD)
            }
        return row
    }

    override fun showDeposits(deposits: List<DepositItem>) {
        // Stored before the view check, so the button and the dialog see the new list even when
        // nothing can be drawn.
        this.deposits = deposits
        val container = view?.findViewById<LinearLayout>(R.id.prePaymentDeposits) ?: return
        container.removeAllViews()
        deposits.forEach {
            // Ticked deposits (doneVisible) get a check mark before the title. For example, title
            // "Main" with amount "500" gives the row "✓ Main" | "500".
            container.addView(row(container, if (it.doneVisible) "✓ ${it.title}" else it.title, it.amount, false))
        }
    }

    /** Lets the client pick the deposit to pay from; the ticked one is preselected. */
    override fun showDepositChoiceDialog() {
        // No dialog is shown when the fragment has no context.
        val context = context ?: return
        // Each entry is title and amount joined by a space, then trimmed so an empty amount leaves
        // no trailing space.
        val titles = deposits.map { "${it.title} ${it.amount}".trim() }.toTypedArray()
        // indexOfFirst gives -1 when no deposit is ticked, so the dialog opens with nothing
        // preselected.
        AlertDialog.Builder(context)
            .setTitle(R.string.pre_payment_choose_deposit)
            .setSingleChoiceItems(titles, deposits.indexOfFirst { it.doneVisible }) { dialog, which ->
                dialog.dismiss()
                // Dismisses first, then sends the chosen deposit's id. which indexes titles, and
                // titles were built from deposits in the same order.
                presenter.depositForPaySelected(deposits[which].id)
            }
            .show()
    }

    override fun showCardPayButton() = setVisible(R.id.cardPayButton, true)

    override fun hideCardPayButton() = setVisible(R.id.cardPayButton, false)

    /**
     * Changes only the enabled state; a hidden button stays hidden.
     */
    override fun enableCardPayButton() {
        view?.findViewById<Button>(R.id.cardPayButton)?.isEnabled = true
    }

    override fun disableCardPayButton() {
        view?.findViewById<Button>(R.id.cardPayButton)?.isEnabled = false
    }

    override fun showMakeDepositButton() = setVisible(R.id.makeDepositButton, true)

    override fun hideMakeDepositButton() = setVisible(R.id.makeDepositButton, false)

    /**
     * GONE, not INVISIBLE, so a hidden button takes no layout space.
     */
    private fun setVisible(id: Int, visible: Boolean) {
        view?.findViewById<View>(id)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Argument keys. newInstance and the getters must use the same names.
         */
        private const val PRE_PAYMENT_DATA = "PRE_PAYMENT_DATA"
        private const val USER_TOKEN = "USER_TOKEN"
        private const val BUYER_TOKEN = "BUYER_TOKEN"

        /**
         * This is the only shown way to fill the arguments that prePaymentData and the token
         * getters read. The data is stored with putSerializable, so PrePaymentData must be
         * Serializable.
         */
        fun newInstance(prePaymentData: PrePaymentData, userToken: String = "", buyerToken: String = "") =
            PrePaymentFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(PRE_PAYMENT_DATA, prePaymentData)
                    putString(USER_TOKEN, userToken)
                    putString(BUYER_TOKEN, buyerToken)
                }
            }
    }
}

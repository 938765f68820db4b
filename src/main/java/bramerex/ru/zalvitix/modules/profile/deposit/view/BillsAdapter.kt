/*
 * Shows the deposits as cards of a horizontal carousel, each 80% of the list's width via
 * cardWidth, which the carousel decoration and the family adapter share. setData replaces the
 * whole list and redraws it. getItem lets callers find the deposit at a position.
 */
package bramerex.ru.zalvitix.modules.profile.deposit.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.modules.payment.PaymentSettings
import bramerex.ru.zalvitix.modules.profile.account.model.entity.Deposit

/** The deposits as cards of a horizontal carousel: name and balance. */
class BillsAdapter : RecyclerView.Adapter<BillsAdapter.Holder>() {

    /**
     * Owned list: setData copies the caller's elements into it, so later changes to the caller's
     * list do not show.
     */
    private val data = mutableListOf<Deposit>()
    private var recyclerView: RecyclerView? = null

    fun setData(deposits: List<Deposit>) {
        data.clear()
        data.addAll(deposits)
        notifyDataSetChanged()
    }

    /**
     * Returns null for any position outside the list, e.g. -1.
     */
    fun getItem(position: Int): Deposit? = data.getOrNull(position)

    /** Cards are sized against this list's width. */
    fun addRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun getItemCount() = data.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bill_item, parent, false)
        // Before the list is measured its width is 0, so cardWidth gives null and the layout's own
        // width stays. Without addRecyclerView, the parent is measured instead.
        cardWidth(recyclerView ?: parent)?.let { view.layoutParams.width = it }
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val deposit = data[position]
        holder.name.text = deposit.name
        val symbol = if (deposit.bonus) PaymentSettings.BONUS_SYMBOL else PaymentSettings.CURRENCY_SYMBOL
        // With HIDE_DEPOSIT_BALANCE set, the balance text is blank but its view stays.
        holder.balance.text = if (PaymentSettings.HIDE_DEPOSIT_BALANCE) "" else "${deposit.balance} $symbol"
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.requireViewById(R.id.tvBillName)
        val balance: TextView = view.requireViewById(R.id.tvBillBalance)
    }
}

/** A card takes 80% of the carousel's width once it is measured. */
internal fun cardWidth(parent: View): Int? = parent.width.takeIf { it > 0 }?.let { it * 4 / 5 }

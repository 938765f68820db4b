/*
 * Lists the client's deposits with formatted balances in the shared horizontal list. initialize
 * attaches a presenter from MoreCollectionItemsAssembler and asks it for the client's deposits.
 * showDeposits keeps them, fills the list, hides the skeletons and reports loaded. A tap opens a
 * deposit screen with all deposits of the same bonus kind as the tapped one. The other view
 * callbacks are empty.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.deposits_block

import android.content.Context
import android.view.View
import com.github.nitrico.lastadapter.LastAdapter
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.more_collection_items_block.MoreCollectionItemsAssembler
import com.zalvitix.kmm.blocks.more_collection_items_block.presenter.MoreCollectionItemsPresenter
import com.zalvitix.kmm.blocks.more_collection_items_block.presenter.MoreCollectionItemsView
import com.zalvitix.kmm.data.account_data.KmmFullAccountData
import com.zalvitix.kmm.data.account_data.account_response.KmmDeposit
import com.zalvitix.kmm.data.membership.MembershipDetails
import com.zalvitix.kmm.data.trainings.TrainingData
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper.MorePersonalCollectionBlockUiMapperImpl
import bramerex.ru.zalvitix.databinding.DepositsBlockItemBinding
import bramerex.ru.zalvitix.modules.profile.deposit.view.DepositFragment2
import bramerex.ru.zalvitix.util.BalanceFormatter

/** The client's deposits with their balances; hidden when the client has none. */
class MoreDepositsBlock(context: Context) : MoreItemsCollectionBlock(context), MoreCollectionItemsView {

    private lateinit var presenter: MoreCollectionItemsPresenter
    /**
     * Kept apart from the adapter list so a tap can filter every deposit by kind.
     */
    private var deposits = listOf<KmmDeposit>()

    init {
        binding.titleTextView.text = context.getString(R.string.more_deposits_title)
        // INVISIBLE, unlike GONE, keeps the arrow's space in the layout.
        binding.expandArrow.visibility = View.INVISIBLE
    }

    override fun mapAdapter(adapter: LastAdapter) {
        adapter.map<KmmDeposit, DepositsBlockItemBinding>(R.layout.deposits_block_item) {
            onBind {
                // Reads the row from the shared list by its position; in this block every row is a
                // KmmDeposit.
                val deposit = list[it.adapterPosition] as KmmDeposit
                it.binding.depositName.text = deposit.name
                // The balance is converted to Float before formatting.
                it.binding.depositBalance.text = BalanceFormatter().formatBalance(deposit.balance.toFloat())
            }
            onClick {
                val deposit = list[it.adapterPosition] as KmmDeposit
                // Filters on the bonus flag: a bonus deposit passes all bonus deposits and a plain
                // one passes all plain ones, together with that flag.
                val sameKind = deposits.filter { other -> other.bonus == deposit.bonus }
                showScreen(DepositFragment2.newInstance(MorePersonalCollectionBlockUiMapperImpl().mapDeposits(sameKind), deposit.bonus))
            }
        }
    }

    override fun initialize(item: BaseItem) {
        // Runs the base initialize first, which does nothing here.
        super.initialize(item)
        presenter = MoreCollectionItemsAssembler().assemble()
        presenter.attachView(this)
        presenter.getClientDeposits()
    }

    override fun showDeposits(deposits: List<KmmDeposit>) {
        this.deposits = deposits
        showData(deposits)
        // An empty list hides the block, but the skeletons are still hidden and loading is still
        // reported.
        setHidden(deposits.isEmpty())
        recyclerViewSkeleton.hide()
        titleSkeleton.hide()
        setFinishedLoading(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.detachView()
    }

    override fun receivedAccount(data: KmmFullAccountData) {}
    override fun showMemberships(memberships: List<MembershipDetails>) {}
    override fun setMembershipsIds(ids: List<String>) {}
    override fun showTrainings(trainings: List<TrainingData>) {}
}

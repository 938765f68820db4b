/*
 * Shows the client's club memberships as cards in the inherited RecyclerView, with skeleton
 * placeholders until data arrives. initialize builds a presenter, attaches this view and asks for
 * memberships. The presenter calls back through MoreCollectionItemsView: setMembershipsIds
 * requests details for the given ids, and showMemberships either fills the list or shows an empty
 * state with a buy button. Each bound row works out the days left until the card's end date, its
 * club name and its visit balance. The presenter is created in initialize, so no callback may
 * arrive before it.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.club_cards_block

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.ethanhua.skeleton.Skeleton
import com.zalvitix.kmm.FkKmm
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.more_collection_items_block.MoreCollectionItemsAssembler
import com.zalvitix.kmm.blocks.more_collection_items_block.presenter.MoreCollectionItemsPresenter
import com.zalvitix.kmm.blocks.more_collection_items_block.presenter.MoreCollectionItemsView
import com.zalvitix.kmm.data.account_data.KmmFullAccountData
import com.zalvitix.kmm.data.account_data.account_response.KmmDeposit
import com.zalvitix.kmm.data.membership.MembershipDetails
import com.zalvitix.kmm.data.trainings.TrainingData
import com.github.nitrico.lastadapter.LastAdapter
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.club.ClubSettings
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper.MorePersonalCollectionBlockUiMapperImpl
import bramerex.ru.zalvitix.databinding.ClubCardsBlockItemBinding
import bramerex.ru.zalvitix.modules.profile.club_cards.view.ClubCardsFragment
import bramerex.ru.zalvitix.modules.qr_code.view.QRCodeFragment
import bramerex.ru.zalvitix.util.DateSmallFormatter
import bramerex.ru.zalvitix.util.FKQuantity
import bramerex.ru.zalvitix.util.UIUtils
import bramerex.ru.zalvitix.util.getDiffDaysBetweenTwoDates
import java.util.Calendar
import java.util.Date

class MoreClubCardsBlock(context: Context, attrSet: AttributeSet? = null) : MoreItemsCollectionBlock(context, attrSet),
    MoreCollectionItemsView {

    /**
     * Assigned only in initialize. Reading it earlier, for example through setMembershipsIds,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MoreCollectionItemsPresenter
    internal val dataMapper = MorePersonalCollectionBlockUiMapperImpl()

    init {
        binding.expandArrow.visibility = View.INVISIBLE
        binding.titleTextView.text = "Мои клубные карты"
        // The skeleton wraps the same adapter. It stays visible until showMemberships hides it in
        // either branch.
        recyclerViewSkeleton = Skeleton.bind(binding.recyclerView)
            .adapter(adapter)
            .load(R.layout.club_cards_item_skeleton)
            .angle(0)
            .color(R.color.shimmer)
            .show()
        titleSkeleton.show()
    }

    override fun mapAdapter(adapter: LastAdapter) {
        adapter.map<MembershipDetails>(R.layout.club_cards_block_item) {
            onCreate {
            }
            onBind {
                // The row reads the block's own list by adapter position and casts it. This relies
                // on that list holding only MembershipDetails, as passed from showMemberships.
                val item = this@MoreClubCardsBlock.list[it.adapterPosition] as MembershipDetails

                // calculate endDate
                val date = Calendar.getInstance()

                // endDate is expected as "year-month-day" with numeric parts; a non-numeric part
                // throws in toInt. Calendar months are zero-based, hence the minus one; the end date
                // counts from the start of its day. With an empty endDate the calendar keeps the current moment.
                if (item.endDate.isNotEmpty()) {
                    val dateParts = item.endDate.split("-").map { it.toInt() }
                    date.set(dateParts[0], dateParts[1] - 1, dateParts[2], 0, 0, 0)
                }

                val diffTimeDays = date.time.getDiffDaysBetweenTwoDates()
                // For a past end date whose day difference is zero, the row shows 1 day. For any
                // other past date it shows 0. For a future date it adds 2, so a difference of 5
                // shows 7.
                val expirationDays = if (date.time < Date() && diffTimeDays.toInt() == 0) {
                    1L
                } else if (date.time < Date()) {
                    0L
                } else {
                    (diffTimeDays + 2)
                }

                val binding = (it.binding as ClubCardsBlockItemBinding)

                binding.cardName.text = item.name

                // Visibility is reset on every bind because recycled rows may still be GONE from
                // an earlier item.
                binding.cardUntilDate.visibility = View.VISIBLE
                // A perpetual card wins over any date. An empty endDate hides the line. Otherwise
                // the text shows the formatted date followed by the pluralised day count.
                if (item.isPerpetual) {
                    binding.cardUntilDate.text = "Бессрочная"
                } else if (item.endDate == "") {
                    binding.cardUntilDate.visibility = View.GONE
                } else {
                    binding.cardUntilDate.text = "До ${DateSmallFormatter.format(
                        date.time
                    )} (${FKQuantity().getQuantityString(R.array.days_quantities, expirationDays.toInt(), expirationDays.toInt())})"
                }

                // The club comes from the currently selected club id. If clubs is null or nothing
                // matches, the text is set to null.
                binding.clubName.text = FkKmm.clubs?.firstOrNull { club -> club.id == ClubSettings.selectedClubId }?.name

                // A totalVisitsCount of -1 selects the unlimited string. Otherwise the balance is
                // pluralised by visitsBalance.
                val balanceString =
                    if (item.totalVisitsCount == -1) context.getString(R.string.visits_unlimited) else FKQuantity().getQuantityString(
                        R.array.visits_quantities,
                        item.visitsBalance,
                        item.visitsBalance
                    )

                binding.cardRemainsCount.text = balanceString

                binding.cardQrCode.setOnClickListener { showScreen(QRCodeFragment()) }
            }
            onClick {
            }
        }
    }

    override fun initialize(item: BaseItem) {
        super.initialize(item)

        // A fresh presenter is built on every initialize. Results come back asynchronously through
        // the view callbacks, not as return values.
        presenter = MoreCollectionItemsAssembler().assemble()
        presenter.attachView(this)

        presenter.getClientMemberships()
    }

    /**
     * This block only shows memberships, so the other view callbacks do nothing here.
     */
    override fun receivedAccount(data: KmmFullAccountData) {}

    override fun showMemberships(memberships: List<MembershipDetails>) {
        // Closed and Locked memberships are dropped before the emptiness check. For example,
        // statuses [Active, Closed] show one card, while [Closed, Locked] fall through to the
        // empty state.
        if (memberships.filter { membership -> membership.status != "Closed" }
                .filter { membership -> membership.status != "Locked" }.isNotEmpty()) {
            binding.noClubCardsContainer.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE

            showData(memberships.filter { membership -> membership.status != "Closed" }
                .filter { membership -> membership.status != "Locked" })
        } else {
            binding.noClubCardsContainer.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE

            binding.noCardLayout.background = createCardBackground()

            initBuyClubCardButton()
        }

        // Both skeletons are hidden after either branch, so the placeholders never outlive the
        // first result.
        recyclerViewSkeleton.hide()
        titleSkeleton.hide()
    }

    override fun showDeposits(deposits: List<KmmDeposit>) {}

    override fun showTrainings(trainings: List<TrainingData>) {}

    private fun initBuyClubCardButton() {
        val shape = GradientDrawable()

        val layoutParams = binding.buyClubCardButton.layoutParams

        shape.shape = GradientDrawable.RECTANGLE
        // Eight values give x and y radii for four corners, so every corner is rounded by 64
        // pixels.
        shape.cornerRadii = floatArrayOf(64f, 64f, 64f, 64f, 64f, 64f, 64f, 64f)
        shape.setStroke(4, UIUtils.parseColor(Settings.COLOR_PRIMARY.toString(), Settings.COLOR_PRIMARY))
        // Passing the same colour twice makes the gradient a solid white fill inside the
        // primary-coloured 4-pixel stroke.
        shape.colors = intArrayOf(resources.getColor(R.color.white), resources.getColor(R.color.white))

        // The drawable takes its size from the button's current layout params.
        shape.setSize(layoutParams.width, layoutParams.height)

        with(binding.buyClubCardButton) {
            background = shape
            setTextColor(Settings.COLOR_PRIMARY)
            setOnClickListener {
                showScreen(ClubCardsFragment())
            }
        }
    }

    private fun createCardBackground(): Drawable {
        val shape = GradientDrawable()

        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 8f
        // The fill fades left to right from the dark primary colour to the primary colour, with
        // 8-pixel corners.
        shape.colors = intArrayOf(Settings.COLOR_PRIMARY_DARK, Settings.COLOR_PRIMARY)
        shape.orientation = GradientDrawable.Orientation.LEFT_RIGHT

        return shape
    }

    /**
     * Builds a solid rounded rectangle from a colour resource id. Using the same colour at both
     * gradient ends removes any fade.
     */
    internal fun createStatusBackground(colorRes: Int): Drawable {
        val shape = GradientDrawable()

        shape.shape = GradientDrawable.RECTANGLE
        shape.cornerRadius = 8f
        shape.colors = intArrayOf(resources.getColor(colorRes), resources.getColor(colorRes))

        return shape
    }

    /**
     * Forwards the ids back to the presenter to fetch their details. This depends on initialize
     * having assigned the presenter first.
     */
    override fun setMembershipsIds(ids: List<String>) {
        presenter.getMembershipsDetails(ids)
    }
}

/*
 * Shows the personal section of a "more" screen as a horizontal list whose rows either open bottom
 * sheets or ask the presenter for data. The block starts with skeletons visible and a fixed title.
 * initialize builds the presenter, attaches this view, and then either requests account data or,
 * for a guest, passes an empty account straight into receivedAccount. receivedAccount maps the
 * account into list rows, stores it in profileData and reveals the block. The personal-account row
 * and the expand button later pass that stored data to PersonalBottomSheet; initialize must run
 * before any debts, trainings or services click, because those handlers use the lateinit
 * presenter.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.personal_block

import android.content.Context
import android.util.AttributeSet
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
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionBlock
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionList
import bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper.MorePersonalCollectionBlockUiMapper
import bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper.MorePersonalCollectionBlockUiMapperImpl
import bramerex.ru.zalvitix.databinding.HorizontalListItemBlockBinding
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.cards_items.view.CardsBottomSheet
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.history_items.view.HistoryBottomSheet
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.my_family_items.view.MyFamilyBottomSheet
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.personal_items.view.PersonalBottomSheet
import bramerex.ru.zalvitix.user.User
import bramerex.ru.zalvitix.util.hideWithDelay

class MorePersonalCollectionBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MoreItemsCollectionBlock(context, attrs), MoreCollectionItemsView {

    /**
     * Set only in initialize; a click handler that reads it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: MoreCollectionItemsPresenter
    private val uiMapper: MorePersonalCollectionBlockUiMapper =
        MorePersonalCollectionBlockUiMapperImpl()
    /**
     * Null until the first receivedAccount call; the personal sheet receives whatever is here at
     * click time, including null.
     */
    internal var profileData: KmmFullAccountData? = null

    /**
     * The loader is shown only with a current location, when the request is sent.
     */
    private fun LastAdapter.mapDebtsItem() =
        map<MoreItemsCollectionList.Debts, HorizontalListItemBlockBinding>(R.layout.horizontal_list_item_block) {
            onCreate { }
            onClick {
                User.instance.location?.let {
                    showLoader()
                    presenter.getDebts(it.id)
                }
            }
        }


    private fun LastAdapter.mapTrainingsItem() =
        map<MoreItemsCollectionList.Trainings, HorizontalListItemBlockBinding>(R.layout.horizontal_list_item_block) {
            onCreate { }
            onClick {
                // Without a current location the click does nothing: no loader is shown and no
                // request is sent.
                User.instance.location?.let {
                    showLoader()
                    presenter.getMyTrainings(it.id)
                }
            }
        }


    private fun LastAdapter.mapMyServicesItem() =
        map<MoreItemsCollectionList.MyServices, HorizontalListItemBlockBinding>(R.layout.horizontal_list_item_block) {
            onCreate { }
            onClick {
                // Same flow as debts and trainings: the location id scopes the request, and the
                // loader stays until the presenter's reply is handled elsewhere.
                User.instance.location?.let {
                    showLoader()
                    presenter.getMyServices(it.id)
                }
            }
        }

    private fun LastAdapter.mapMyFamilyItem() =
        map<MoreItemsCollectionList.MyFamily, HorizontalListItemBlockBinding>(R.layout.horizontal_list_item_block) {
            onCreate { }
            onClick {
                // Opens the family sheet directly, with no location check and no presenter call,
                // unlike the three request rows above.
                fragmentNavigatorInstance.showInPullUp(MyFamilyBottomSheet.newInstance())
            }
        }


    private fun LastAdapter.mapHistoryItem() =
        map<MoreItemsCollectionList.History, HorizontalListItemBlockBinding>(R.layout.horizontal_list_item_block) {
            onCreate { }
            onClick {
                fragmentNavigatorInstance.showInPullUp(HistoryBottomSheet.newInstance())
            }
        }

    private fun LastAdapter.mapCardsItem() =
        map<MoreItemsCollectionList.Cards, HorizontalListItemBlockBinding>(R.layout.horizontal_list_item_block) {
            onCreate { }
            onClick {
                fragmentNavigatorInstance.showInPullUp(CardsBottomSheet.newInstance())
            }
        }


    /**
     * The sheet title is read from this row's own binding, so it matches the text the row shows.
     */
    private fun LastAdapter.mapPersonalAccountItem() =
        map<MoreItemsCollectionList.PersonalAccount, HorizontalListItemBlockBinding>(R.layout.horizontal_list_item_block) {
            onCreate { }
            onClick {
                fragmentNavigatorInstance.showInPullUp(
                    PersonalBottomSheet.newInstance(
                        binding.titleTextView.text.toString(),
                        MorePersonalCollectionBlockUiMapperImpl().mapParcelableProfileData(
                            profileData
                        )
                    )
                )
            }
        }

    /**
     * Registers one row type per list item class; every row uses the same
     * horizontal_list_item_block layout and differs only in its click action.
     */
    override fun mapAdapter(adapter: LastAdapter) {
        adapter
            .apply {
                mapDebtsItem()
                mapTrainingsItem()
                mapMyServicesItem()
                mapMyFamilyItem()
                mapHistoryItem()
                mapCardsItem()
                mapPersonalAccountItem()
            }
    }

    init {
        // The skeletons stay visible from construction until receivedAccount hides them.
        recyclerViewSkeleton.show()
        titleSkeleton.show()
        binding.titleTextView.text = "Личное"
    }

    override fun initialize(item: BaseItem) {
        super.initialize(item)
        // A new presenter is assembled on each initialize call, and the view is attached before
        // any request is made.
        presenter = MoreCollectionItemsAssembler().assemble()
        presenter.attachView(this)

        // Guests get an empty KmmFullAccountData instead of a request, so the block still fills
        // and reveals itself.
        if (User.instance.isAuthenticated) {
            presenter.getAccountData()
        } else {
            receivedAccount(KmmFullAccountData())
        }

        // Does the same as the personal-account row: it opens PersonalBottomSheet with the current
        // title and profileData.
        binding.listExpand.setOnClickListener {
            fragmentNavigatorInstance.showInPullUp(
                PersonalBottomSheet.newInstance(
                    binding.titleTextView.text.toString(),
                    MorePersonalCollectionBlockUiMapperImpl().mapParcelableProfileData(
                        profileData
                    )
                )
            )
        }
    }

    override fun receivedAccount(data: KmmFullAccountData) {
        // Rows are built from this data, and profileData keeps it for the personal sheet opened
        // later.
        showData(uiMapper.map(data))
        profileData = data
        // The block is unhidden and marked as finished loading for both authenticated users and
        // guests.
        setHidden(false)
        setFinishedLoading(true)
        if (User.instance.isAuthenticated) {
            recyclerViewSkeleton.hide()
            titleSkeleton.hide()
        } else {
            // For guests the empty account arrives synchronously inside initialize, and this keeps
            // the skeletons up for 2000 ms after it instead of hiding them at once.
            recyclerViewSkeleton.hideWithDelay(2000L)
            titleSkeleton.hideWithDelay(2000L)
        }
    }

    override fun showMemberships(memberships: List<MembershipDetails>) {
        TODO("Not yet implemented")
    }

    /**
     * Membership ids, deposits and trainings are received and ignored by this block.
     */
    override fun setMembershipsIds(ids: List<String>) {}

    override fun showDeposits(deposits: List<KmmDeposit>) {}

    override fun showTrainings(trainings: List<TrainingData>) {}
}

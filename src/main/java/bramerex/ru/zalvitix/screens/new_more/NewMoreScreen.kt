/*
 * Builds the "more" screen as a vertical list of block items chosen by login state, and ties it to
 * a presenter. initViews hides the toolbar and hands setupScreen one ordered list, with a
 * fixed-height spacer between blocks and two spacers at the end. initPresenter builds the
 * presenter with the assembler and attaches this screen as its view. onDestroyView detaches it, so
 * attach and detach follow the view's lifecycle rather than the fragment's.
 */
package bramerex.ru.zalvitix.screens.new_more

import android.view.View

import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.closing_text_block.ClosingTextBlockItem
import com.zalvitix.kmm.blocks.club_login_block.ClubLoginBlockItem
import com.zalvitix.kmm.blocks.more_club_block.MoreClubBlockItem
import com.zalvitix.kmm.blocks.more_now_in_club.MoreNowInClubBlockItem
import com.zalvitix.kmm.blocks.more_upper_header.MoreUpperHeaderItem
import com.zalvitix.kmm.design_system.items.SpaceItem
import com.zalvitix.kmm.screens.new_more.assembler.NewMoreScreenAssembler
import com.zalvitix.kmm.screens.new_more.presentation.NewMorePresenter
import com.zalvitix.kmm.screens.new_more.presentation.NewMoreScreenView

import bramerex.ru.zalvitix.blocks.more_items_collection.club_cards_block.MoreClubCardsBlockItem
import bramerex.ru.zalvitix.blocks.more_items_collection.deposits_block.MoreDepositsBlockItem
import bramerex.ru.zalvitix.blocks.more_items_collection.personal_block.MorePersonalCollectionBlockItem
import bramerex.ru.zalvitix.blocks.more_items_collection.services_block.MoreServicesCollectionBlockItem
import bramerex.ru.zalvitix.blocks.more_items_collection.trainings_block.MoreTrainingsBlockItem
import bramerex.ru.zalvitix.screens.any_screen.AnyScreen
import bramerex.ru.zalvitix.user.User
import bramerex.ru.zalvitix.util.UIUtils

class NewMoreScreen : AnyScreen<NewMorePresenter>(), NewMoreScreenView {

    /**
     * Computed once per screen instance and shared by every spacer, so changing it changes all
     * gaps at once.
     */
    private val SPACE_HEIGHT = UIUtils.convertPxToDp(32)

    override fun initViews(view: View) {
        super.initViews(view)
        hideToolbar()

        // Login state is checked only while the views are built, so logging in or out while this
        // view exists does not rebuild the list.
        if (User.instance.isAuthenticated) {
            setupScreen(
                listOf<BaseItem>(
                    MoreUpperHeaderItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreClubBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreNowInClubBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreClubCardsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreDepositsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreTrainingsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreServicesCollectionBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MorePersonalCollectionBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    ClosingTextBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    SpaceItem(SPACE_HEIGHT),
                )
            )
        } else {
            // Guests get ClubLoginBlockItem where signed-in users get the club cards and deposits
            // blocks. Every other block, the order and the trailing spacers are the same in both
            // lists.
            setupScreen(
                listOf<BaseItem>(
                    MoreUpperHeaderItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreClubBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreNowInClubBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    ClubLoginBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreTrainingsBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MoreServicesCollectionBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    MorePersonalCollectionBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    ClosingTextBlockItem(),
                    SpaceItem(SPACE_HEIGHT),
                    SpaceItem(SPACE_HEIGHT),
                )
            )
        }
    }

    override fun initPresenter() {
        super.initPresenter()
        // A fresh presenter is built every time this runs, replacing any earlier one. It must be
        // assigned before attachView, which is called on the new instance.
        presenter = NewMoreScreenAssembler().assemble()
        presenter.attachView(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Called after super.onDestroyView, so the presenter stops pointing at this view once it
        // is gone.
        presenter.detachView()
    }
}

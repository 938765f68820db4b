package bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.cards_items.view

import androidx.fragment.app.Fragment
import bramerex.ru.zalvitix.modules.profile.club_cards.view.ClubCardsFragment

/** The client's club cards, shown in the pull-up. */
object CardsBottomSheet {
    /**
     * Each call gives a new fragment, which the pull-up then hosts as its whole content.
     */
    fun newInstance(): Fragment = ClubCardsFragment()
}

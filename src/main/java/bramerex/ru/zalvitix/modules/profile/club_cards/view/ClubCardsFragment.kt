package bramerex.ru.zalvitix.modules.profile.club_cards.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/** Club cards screen: a plain screen showing its layout. */
class ClubCardsFragment : BaseFragment<Any>() {
    /**
     * There is no presenter; the layout is shown as it is.
     */
    override fun getLayoutResource() = R.layout.club_cards_fragment
}

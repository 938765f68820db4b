package bramerex.ru.zalvitix.modules.profile.account.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/** Account screen of the non-SURGUT designs: a plain screen showing its layout. */
class AccountFragment : BaseFragment<Any>() {
    /**
     * There is no presenter; the layout is shown as it is.
     */
    override fun getLayoutResource() = R.layout.account_fragment
}

package bramerex.ru.zalvitix.modules.profile.freeze3.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/** History tab of the freeze screen: a plain screen showing its layout. */
class FreezeHistoryFragment : BaseFragment<Any>() {
    override fun getLayoutResource() = R.layout.freeze_history_fragment
}

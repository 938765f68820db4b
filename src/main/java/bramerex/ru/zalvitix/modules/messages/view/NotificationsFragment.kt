/*
 * No presenter is created and no data is requested; the screen shows notifications_fragment and
 * nothing else.
 */
package bramerex.ru.zalvitix.modules.messages.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout.
 */
class NotificationsFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.notifications_fragment

    override fun initPresenter() {}

    override fun requestData() {}
}

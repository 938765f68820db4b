/*
 * Inflates select_club_fragment through BaseFragment and leaves the presenter and data hooks
 * empty, so it loads nothing.
 */
package bramerex.ru.zalvitix.modules.selectclub.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout.
 */
class SelectClubFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.select_club_fragment

    override fun initPresenter() {}

    override fun requestData() {}
}

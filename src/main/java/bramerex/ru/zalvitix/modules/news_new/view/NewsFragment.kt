/*
 * Has a Unit presenter type with empty setup and data hooks, so only news_fragment is shown.
 */
package bramerex.ru.zalvitix.modules.news_new.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout.
 */
class NewsFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.news_fragment

    override fun initPresenter() {}

    override fun requestData() {}
}

/*
 * The presenter type is Unit, and the presenter setup and the data request are empty, so only
 * goods_categories_fragment is shown.
 */
package bramerex.ru.zalvitix.modules.goods.goods.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout.
 */
class GoodsCategoriesFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.goods_categories_fragment

    override fun initPresenter() {}

    override fun requestData() {}
}

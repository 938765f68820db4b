/*
 * The presenter setup and the data request do nothing, so the screen holds only what
 * online_material_categories_fragment itself shows.
 */
package bramerex.ru.zalvitix.modules.online_materials.view

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.base.BaseFragment

/**
 * Plain screen showing its layout.
 */
class OnlineMaterialCategoriesFragment : BaseFragment<Unit>() {

    override fun getLayoutResource(): Int = R.layout.online_material_categories_fragment

    override fun initPresenter() {}

    override fun requestData() {}
}

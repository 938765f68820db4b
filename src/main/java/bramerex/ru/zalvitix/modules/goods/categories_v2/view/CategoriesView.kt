/*
 * View contract for a categories screen: show the mapped items, give the seller id, and keep the
 * opened category's CategoryData.
 */
package bramerex.ru.zalvitix.modules.goods.categories_v2.view

import bramerex.ru.zalvitix.base.BaseView
import bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.CategoryData

interface CategoriesView : BaseView {
    fun showData(data: List<Any>)
    fun getSellerId(): String
    fun getCategory(): CategoryData?
    fun setCategory(categoryData: CategoryData)
}

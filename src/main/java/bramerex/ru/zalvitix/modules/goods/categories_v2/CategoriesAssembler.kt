/*
 * Builds the categories screen's presenter from the view, the category id, a newly created goods
 * API service and the view's navigator, and stores it on the fragment.
 */
package bramerex.ru.zalvitix.modules.goods.categories_v2

import bramerex.ru.zalvitix.modules.goods.categories_v2.model.GoodsApiService
import bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.CategoriesPresenter
import bramerex.ru.zalvitix.modules.goods.categories_v2.view.CategoriesFragment
import bramerex.ru.zalvitix.network.ServiceFactory

internal class CategoriesAssembler {

    /** categoryId: the category to open; empty for the shop's top level. */
    fun assemble(view: CategoriesFragment, categoryId: String) {
        // The same fragment is passed as the view and as the source of the navigator, so
        // fragmentNavigator must be usable when assemble runs.
        view.presenter = CategoriesPresenter(view, categoryId, ServiceFactory.createService(GoodsApiService::class.java), view.fragmentNavigator)
    }
}

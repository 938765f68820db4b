/*
 * Presents one level of a seller's shop. requestData loads the whole shop tree and shows either
 * its top level or the category with the given id, found by a depth-first search. A tapped
 * category opens a new screen carrying its already mapped items, which initFromCategory can show
 * from the view's stored CategoryData without a request. A tapped product opens its link in a web
 * view screen. The request runs on the io scheduler, and all view calls happen on the main thread.
 */
package bramerex.ru.zalvitix.modules.goods.categories_v2.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import bramerex.ru.zalvitix.app.FragmentNavigator
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.goods.categories_v2.model.GoodsApiService
import bramerex.ru.zalvitix.modules.goods.categories_v2.model.GoodsCategory
import bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.mapper.CategoriesMapper
import bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.mapper.CategoryItem
import bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.mapper.ProductItem
import bramerex.ru.zalvitix.modules.goods.categories_v2.view.CategoriesFragment
import bramerex.ru.zalvitix.modules.goods.categories_v2.view.CategoriesView
import bramerex.ru.zalvitix.modules.web_view_screen.view.WebViewScreenFragment

/**
 * categoryId: the category to open from the loaded shop; empty for the shop's top level.
 */
class CategoriesPresenter(
    private val view: CategoriesView,
    private val categoryId: String,
    private val apiService: GoodsApiService,
    private val navigator: FragmentNavigator
) {

    fun requestData() {
        view.showProgressBar()
        // The whole shop is fetched even for a subcategory screen; the wanted category is picked
        // from it afterwards.
        apiService.getGoods(view.getSellerId())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ shop ->
                view.hideProgressBar()
                // An id not found in the tree gives null, so the screen shows an empty list and
                // sets no category.
                val category = if (categoryId.isEmpty()) shop else find(shop, categoryId)
                val items = category?.let { CategoriesMapper.map(it) } ?: emptyList()
                // The top level gets no CategoryData. setCategory runs only for a found
                // subcategory, handing the view its name and items.
                if (category != null && categoryId.isNotEmpty()) {
                    view.setCategory(CategoryData(category.name.orEmpty(), items))
                }
                // Runs even when the category is missing, so the progress bar gives way to an
                // empty list rather than an error.
                view.showData(items)
            }, { error ->
                ErrorHandler().handle(error)
                view.hideProgressBar()
                view.showCommonErrorMessage()
            })
    }

    /** Shows the items of the category the screen was opened with. */
    fun initFromCategory() {
        // With no stored category the screen shows an empty list.
        view.showData(view.getCategory()?.items ?: emptyList())
    }

    /** item: the tapped CategoryItem; it opens as its own list titled with its name. */
    fun goCategory(item: Any) {
        // Anything that is not a CategoryItem is ignored. The new screen keeps the same seller id
        // and shows the tapped category's items.
        val category = item as? CategoryItem ?: return
        navigator.changeFragment(
            CategoriesFragment.newInstance(CategoryData(category.name, category.items), view.getSellerId())
        )
    }

    /** item: the tapped ProductItem; its page is opened by its link. */
    fun goProduct(item: Any) {
        val product = item as? ProductItem ?: return
        // A product with an empty link does nothing.
        if (product.url.isEmpty()) return
        navigator.changeFragment(WebViewScreenFragment.newInstance(product.name, product.url))
    }

    /**
     * The root itself is never compared; only its descendants are. The search is depth-first in
     * list order, and the first match wins. Example: if the root has A (id 1, with child C id 3)
     * and then B (id 3), searching for 3 returns C, because A's subtree is searched before B.
     */
    private fun find(category: GoodsCategory, id: String): GoodsCategory? {
        for (child in category.categories.orEmpty()) {
            if (child.id == id) return child
            find(child, id)?.let { return it }
        }
        return null
    }
}

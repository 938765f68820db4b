/*
 * Turns the loaded GoodsCategory tree into Serializable list items, replacing each null field with
 * an empty string or list so that no item holds null.
 */
package bramerex.ru.zalvitix.modules.goods.categories_v2.presenter.mapper

import java.io.Serializable
import bramerex.ru.zalvitix.modules.goods.categories_v2.model.GoodsCategory

/** items: the category's own subcategories (CategoryItem) and products (ProductItem). */
data class CategoryItem(val id: String, val name: String, val image: String, val items: List<Any>) : Serializable

data class ProductItem(val id: String, val name: String, val image: String, val price: String, val url: String) : Serializable

object CategoriesMapper {

    /** The category's subcategories first, then its products. */
    fun map(category: GoodsCategory): List<Any> =
        category.categories.orEmpty().map {
            // map recurses, so each CategoryItem carries its whole subtree already mapped.
            // Example: a category with two subcategories and one product maps to three items, the
            // two CategoryItems first.
            CategoryItem(it.id.orEmpty(), it.name.orEmpty(), it.image.orEmpty(), map(it))
        } + category.products.orEmpty().map {
            ProductItem(it.id.orEmpty(), it.name.orEmpty(), it.image.orEmpty(), it.price.orEmpty(), it.url.orEmpty())
        }
}

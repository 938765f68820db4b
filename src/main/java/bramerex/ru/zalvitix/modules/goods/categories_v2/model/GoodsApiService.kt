package bramerex.ru.zalvitix.modules.goods.categories_v2.model

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Always loads the whole shop tree; the presenter picks one category out of it on the client.
 */
interface GoodsApiService {

    /**
     * The seller's shop as its root category: top categories and products without a category.
     */
    @GET("/goods/categories/")
    fun getGoods(@Query("seller_id") sellerId: String): Single<GoodsCategory>
}

/** Gson fills these without constructors, so absent fields arrive as null. */
data class GoodsCategory(
    val id: String?,
    val name: String?,
    val image: String?,
    val categories: List<GoodsCategory>?,
    val products: List<GoodsProduct>?
)

/**
 * Every field may be null; the mapper turns null into an empty string.
 */
data class GoodsProduct(
    val id: String?,
    val name: String?,
    val image: String?,
    val price: String?,
    val url: String?
)

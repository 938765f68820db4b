/*
 * Retrofit call for one club's promotions; as a Call, the caller chooses sync or async execution.
 */
package bramerex.ru.zalvitix.modules.promotions.model.backend

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import bramerex.ru.zalvitix.modules.promotions.model.entity.Promotion

interface PromotionsWebDataStore {

    @GET("/promotions/")
    fun getPromotions(@Query("club_id") clubId: Int): Call<List<Promotion>>
}

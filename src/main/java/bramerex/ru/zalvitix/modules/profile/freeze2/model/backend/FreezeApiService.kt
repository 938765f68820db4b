/*
 * Retrofit endpoints that freeze a membership, either for a number of days or over a date range;
 * both emit the raw response body.
 */
package bramerex.ru.zalvitix.modules.profile.freeze2.model.backend

import bramerex.ru.zalvitix.modules.profile.freeze2.model.entity.FreezeBody
import bramerex.ru.zalvitix.modules.profile.freeze2.model.entity.FreezeBody2
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST

interface FreezeApiService {

    @POST("/membership/freeze/")
    fun freezeMemebership(@Body body: FreezeBody): Observable<ResponseBody>

    @POST("/membership/freeze_by_dates/")
    fun freeze2(@Body body: FreezeBody2): Observable<ResponseBody>
}

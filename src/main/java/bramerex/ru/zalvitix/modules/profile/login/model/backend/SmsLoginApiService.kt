/*
 * Retrofit endpoint that posts the advertising agreement status; the Response wrapper also exposes
 * the HTTP status.
 */
package bramerex.ru.zalvitix.modules.profile.login.model.backend

import bramerex.ru.zalvitix.modules.profile.login.model.entity.PostAdsStatusDto
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface SmsLoginApiService {

    @POST("/advertisement/set_agreement_status/")
    fun postProfileAdvertisementStatus(@Body dto: PostAdsStatusDto): Observable<Response<ResponseBody>>
}

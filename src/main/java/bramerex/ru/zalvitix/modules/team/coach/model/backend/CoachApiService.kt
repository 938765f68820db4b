/*
 * Retrofit declaration of two coach endpoints, both returned as RxJava Observables: loading one
 * coach by id and posting a star rating.
 */
package bramerex.ru.zalvitix.modules.team.coach.model.backend

import io.reactivex.Observable

import okhttp3.ResponseBody

import bramerex.ru.zalvitix.modules.team.coach.model.dto.CoachDto
import bramerex.ru.zalvitix.modules.team.coach.model.dto.CoachRateRequestDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CoachApiService {

    /**
     * coachId fills the {coach_id} path segment, and Gson converts the JSON reply to CoachDto.
     */
    @GET("/team/coaches/{coach_id}/")
    fun getCoach(@Path("coach_id") coachId: String): Observable<CoachDto>

    /** Keeps the signed-in client's stars for the coach. */
    @POST("/team/coaches/rate/")
    fun rate(@Body dto: CoachRateRequestDto): Observable<Response<ResponseBody>>
}

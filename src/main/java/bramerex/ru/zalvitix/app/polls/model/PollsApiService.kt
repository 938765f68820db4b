/*
 * Retrofit declarations and Gson models for polls: fetching the active polls for an audience and
 * posting the chosen answer's id. The paths begin with "/", so Retrofit resolves them from the
 * root of the base URL's host.
 */
package bramerex.ru.zalvitix.app.polls.model

import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PollsApiService {
    /** Active polls not yet answered by this user; audience is "client" or "admin". */
    @GET("/polls/active/")
    fun getActivePolls(@Query("audience") audience: String): Observable<List<Poll>>

    /**
     * pollId fills {id}, and the body is sent as {"answer_id": n}; the response body is not
     * parsed.
     */
    @POST("/polls/{id}/answer/")
    fun answer(@Path("id") pollId: Int, @Body answer: PollAnswerRequest): Observable<ResponseBody>
}

data class Poll(
    @SerializedName("id") val id: Int,
    @SerializedName("question") val question: String?,
    @SerializedName("answers") val answers: List<PollAnswer>?
)

data class PollAnswer(
    @SerializedName("id") val id: Int,
    @SerializedName("text") val text: String?
)

data class PollAnswerRequest(@SerializedName("answer_id") val answerId: Int)

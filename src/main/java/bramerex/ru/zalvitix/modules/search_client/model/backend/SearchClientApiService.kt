package bramerex.ru.zalvitix.modules.search_client.model.backend

import com.zalvitix.kmm.data.user.User

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Searches with free text; the value is sent as typed.
 */
interface SearchClientApiService {

    /** The club's clients whose name, last name or phone contains value (keys as in User). */
    @GET("/clients/search/")
    fun searchClients(@Query("value") value: String): Observable<List<User>>
}

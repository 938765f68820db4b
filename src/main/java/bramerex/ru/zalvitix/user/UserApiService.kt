package bramerex.ru.zalvitix.user

import com.google.gson.annotations.SerializedName
import io.reactivex.Observable
import retrofit2.http.GET

interface UserApiService {
    /** Profile of the client the session cookie belongs to. */
    @GET("/profile/")
    fun getProfile(): Observable<UserProfileDto>
}

/**
 * Any field may be null or absent in the reply, and Gson leaves absent ones null.
 */
data class UserProfileDto(
    @SerializedName("name") val name: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("image_url") val imageUrl: String?
)

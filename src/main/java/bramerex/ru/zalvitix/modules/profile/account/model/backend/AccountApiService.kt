package bramerex.ru.zalvitix.modules.profile.account.model.backend

import bramerex.ru.zalvitix.modules.profile.deposit.model.DepositTransaction
import com.zalvitix.kmm.data.account_data.KmmFullAccountData
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * With the RxJava call adapter each call returns a cold Observable, so no request is sent until it
 * is subscribed.
 */
interface AccountApiService {

    /** The signed-in client's account, as the main screen's blocks read it. */
    @GET("/client/account/")
    fun getAccount(): Observable<KmmFullAccountData>

    /**
     * depositId is put into the URL path as given.
     */
    @GET("/client/deposits/{id}/transactions/")
    fun getDepositTransactions(@Path("id") depositId: String): Observable<List<DepositTransaction>>

    /** Tells the backend this device signed out. */
    @FormUrlEncoded
    @POST("/exit/")
    fun exitFromUserAccount(@Field("device_uuid") deviceUUID: String): Observable<ResponseBody>
}

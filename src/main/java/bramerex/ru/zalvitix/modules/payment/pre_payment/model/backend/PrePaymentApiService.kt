package bramerex.ru.zalvitix.modules.payment.pre_payment.model.backend

import com.google.gson.annotations.SerializedName

import io.reactivex.Observable

import okhttp3.ResponseBody

import bramerex.ru.zalvitix.modules.profile.account.model.entity.Deposit

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Deposits of the signed-in client and paying from them.
 */
interface PrePaymentApiService {

    @GET("/payment/deposits/")
    fun getDeposits(): Observable<List<Deposit>>

    /** status true: the client tops up a deposit instead of paying by card. */
    @GET("/payment/deposit_status/")
    fun getClientDepositStatus(): Observable<DepositStatusDto>

    /** 200 paid; 402 not enough money on the deposit; anything else an error. */
    @POST("/payment/pay_from_deposit/")
    fun payFromDeposit(@Body body: PayFromDepositBody): Observable<Response<ResponseBody>>
}

/**
 * A missing status reads as false.
 */
data class DepositStatusDto(@SerializedName("status") val status: Boolean = false)

/**
 * summ is the backend's field name; keep the spelling.
 */
data class PayFromDepositBody(
    @SerializedName("item_id") val itemId: String,
    @SerializedName("summ") val summ: Float,
    @SerializedName("seller_id") val sellerId: String,
    @SerializedName("deposit_id") val depositId: String,
    @SerializedName("postponed_payment") val postponedPayment: Boolean,
    @SerializedName("order_id") val orderId: String?,
    @SerializedName("order_parameters") val orderParameters: String?
)

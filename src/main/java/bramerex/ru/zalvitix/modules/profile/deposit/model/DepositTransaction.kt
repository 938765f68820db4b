package bramerex.ru.zalvitix.modules.profile.deposit.model

import com.google.gson.annotations.SerializedName

/** A deposit transaction as the backend sends it; date is "yyyy-MM-dd", amount is signed. */
data class DepositTransaction(
    @SerializedName("date") val date: String,
    @SerializedName("name") val name: String?,
    @SerializedName("amount") val amount: Double
)

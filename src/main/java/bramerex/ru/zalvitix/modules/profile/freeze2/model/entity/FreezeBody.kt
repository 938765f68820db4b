package bramerex.ru.zalvitix.modules.profile.freeze2.model.entity

import com.google.gson.annotations.SerializedName

/** Freeze by a number of days. */
data class FreezeBody(
    @SerializedName("membership_id") val membershipId: String,
    @SerializedName("count") val count: Int
)

/** Freeze over a date range, both dates formatted for JSON. */
data class FreezeBody2(
    @SerializedName("membership_id") val membershipId: String,
    @SerializedName("start_date") val startDate: String,
    @SerializedName("end_date") val endDate: String
)

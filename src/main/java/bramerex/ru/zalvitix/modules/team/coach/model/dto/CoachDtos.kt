package bramerex.ru.zalvitix.modules.team.coach.model.dto

import com.google.gson.annotations.SerializedName

/**
 * Body of the rate call. rate is a whole number of stars, while the rating sheet holds a Float.
 */
data class CoachRateRequestDto(
    @SerializedName("coach_id") val coachId: String,
    @SerializedName("rate") val rate: Int
)

/**
 * A coach as the backend sends it; rating is the average of the stars given, null when none.
 */
data class CoachDto(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("position") val position: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("work_hours") val workHours: String? = null,
    @SerializedName("rating") val rating: Float? = null
)

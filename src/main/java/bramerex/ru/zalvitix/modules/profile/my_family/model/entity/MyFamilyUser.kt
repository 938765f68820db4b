package bramerex.ru.zalvitix.modules.profile.my_family.model.entity

import com.google.gson.annotations.SerializedName

/** One family account as the backend sends it; token is that account's session cookie. */
data class MyFamilyUserDto(
    @SerializedName("name") val name: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("token") val token: String
)

/**
 * This is the display form of an account. Missing names and image become empty, and isSelected
 * marks the account of the saved session.
 */
data class MyFamilyUser(
    val name: String,
    val lastName: String,
    val imageUrl: String,
    val token: String,
    val isSelected: Boolean
)

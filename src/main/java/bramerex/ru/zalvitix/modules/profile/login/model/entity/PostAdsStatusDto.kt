package bramerex.ru.zalvitix.modules.profile.login.model.entity

import com.google.gson.annotations.SerializedName

/** Body of the advertisement agreement change. */
data class PostAdsStatusDto(@SerializedName("status") val status: Boolean)

/*
 * Gson bodies for the room-id request. The request sends the CRM id under user_crm_id. Every field
 * of the reply types has a default, so fields missing from the reply arrive as 0 or null.
 */
package bramerex.ru.zalvitix.modules.chat.chat_room_id.model.entity

import com.google.gson.annotations.SerializedName

data class UserCrmIdDto(@SerializedName("user_crm_id") val userCrmId: String)

/**
 * The room of the person asked for, with that person's profile.
 */
data class ChatRoomIdDto(
    @SerializedName("room_id") val roomId: Int = 0,
    @SerializedName("user") val user: ChatRoomIdUser? = null
)

/**
 * user_name and last_name may be null, so readers need their own fallback for the name.
 */
data class ChatRoomIdUser(
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("user_name") val userName: String? = null,
    @SerializedName("last_name") val lastName: String? = null
)

package bramerex.ru.zalvitix.modules.chat.chat_room.model.entity

import com.google.gson.annotations.SerializedName

/**
 * One chat room as the backend sends it: the companion's profile and the last message.
 */
data class ChatRoom(
    @SerializedName("room_id") val roomId: Int = 0,
    @SerializedName("user_profile") val userProfile: UserProfile = UserProfile(),
    @SerializedName("last_message") val lastMessage: ChatMessage? = null
)

/**
 * Every parameter has a default, so Kotlin gives Gson a no-argument constructor and absent keys
 * keep these values.
 */
data class UserProfile(
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("user_name") val userName: String? = null,
    @SerializedName("last_name") val lastName: String? = null,
    @SerializedName("nick_name") val nickName: String? = null,
    @SerializedName("user_image") val userImage: String? = null,
    @SerializedName("phone") val phone: String? = null,
    @SerializedName("is_admin") val isAdmin: Boolean = false
)

/**
 * A chat message; date is "yyyy-MM-dd'T'HH:mm:ssX" (e.g. "2024-05-01T10:00:00Z").
 */
data class ChatMessage(
    @SerializedName("user_id") val userId: Int = 0,
    @SerializedName("text") val text: String? = null,
    @SerializedName("date") val date: String? = null,
    @SerializedName("is_read") val isRead: Boolean = false
)

/**
 * A room with its whole history, as the conversation screen loads it.
 */
data class ChatRoomDetails(
    @SerializedName("room_id") val roomId: Int = 0,
    @SerializedName("user_profile") val userProfile: UserProfile = UserProfile(),
    @SerializedName("messages") val messages: List<ChatMessage> = emptyList()
)

/**
 * Serialized as {"text": "..."}.
 */
data class SendMessageBody(@SerializedName("text") val text: String)

package bramerex.ru.zalvitix.modules.chat.chat_room.presenter

import java.util.Date

/**
 * One row of the rooms list.
 */
data class ChatRoomData(
    val roomId: Int,
    val userProfile: UserProfileData,
    val lastMessage: LastMessageData?
)

/**
 * The companion of a room. nickName is what the rooms list shows as the row title.
 */
data class UserProfileData(
    val userName: String,
    val userImage: String?,
    val lastName: String,
    val userId: Int,
    private val admin: Boolean,
    val unreadCount: Int,
    val phone: String?,
    private val nick: String?
) {
    /**
     * Never null for the view: a missing nick shows as an empty title.
     */
    val nickName: String
        get() = nick.orEmpty()

    /**
     * admin and read stay private, so callers read them only through isAdmin() and isRead().
     */
    fun isAdmin() = admin
}

data class LastMessageData(
    val userId: Int,
    val text: String?,
    val date: Date,
    private val read: Boolean
) {
    fun isRead() = read
}

/*
 * Navigation out of the chat room screen: a room by id and title, or the admin chat.
 */
package bramerex.ru.zalvitix.modules.chat.chat_room.router

interface ChatRoomRouter {
    fun openChat(roomId: Int, title: String)
    fun openChatWithAdmin()
}

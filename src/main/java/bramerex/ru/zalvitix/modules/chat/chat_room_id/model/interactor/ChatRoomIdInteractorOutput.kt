/*
 * Lookup results: the room with its companion's profile, no such app user, or another failure.
 */
package bramerex.ru.zalvitix.modules.chat.chat_room_id.model.interactor

import bramerex.ru.zalvitix.modules.chat.chat_room.presenter.UserProfileData

interface ChatRoomIdInteractorOutput {
    fun getChatRoomSuccess(roomId: Int, user: UserProfileData)
    fun getChatErrorUserNotFound()
    fun error()
}

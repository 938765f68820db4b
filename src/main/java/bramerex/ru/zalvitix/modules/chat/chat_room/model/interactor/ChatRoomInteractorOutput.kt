package bramerex.ru.zalvitix.modules.chat.chat_room.model.interactor

import bramerex.ru.zalvitix.modules.chat.chat_room.presenter.ChatRoomData

/**
 * Callbacks from the rooms interactor: the loaded rooms, a client picked in search, or a failure.
 */
interface ChatRoomInteractorOutput {
    fun receivedChatData(chatRoomsData: List<ChatRoomData>)

    /**
     * A client picked in the client search (staff build): the presenter opens the chat with them.
     */
    fun receivedClientId(clientId: String)

    fun error()
}

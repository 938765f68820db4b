package bramerex.ru.zalvitix.modules.chat.chat_room.router

import bramerex.ru.zalvitix.base.BaseView
import bramerex.ru.zalvitix.modules.chat.chat.view.ChatFragment

class ChatRoomRouterImpl(val fragment: BaseView) : ChatRoomRouter {
    override fun openChat(roomId: Int, title: String) {
        // The second argument is passed as an empty string. Only the room id and title are
        // supplied by this router.
        fragment.fragmentNavigator.changeFragment(ChatFragment.newInstance(roomId, "", title))
    }

    override fun openChatWithAdmin() {
        TODO("not implemented")
    }


}

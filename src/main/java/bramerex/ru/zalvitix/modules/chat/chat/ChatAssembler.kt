/*
 * Gives a ChatFragment its ChatPresenter, built with the fragment as its view and with the chat
 * API service.
 */
package bramerex.ru.zalvitix.modules.chat.chat

import bramerex.ru.zalvitix.modules.chat.chat.presenter.ChatPresenter
import bramerex.ru.zalvitix.modules.chat.chat.view.ChatFragment
import bramerex.ru.zalvitix.network.ServiceFactory

class ChatAssembler {

    fun assemble(view: ChatFragment) {
        view.setPresenter(ChatPresenter(view, ServiceFactory.getChatRoomApiService()))
    }
}

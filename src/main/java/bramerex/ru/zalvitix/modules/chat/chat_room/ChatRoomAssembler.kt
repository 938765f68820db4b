/*
 * Wires up the chat room list. It builds two interactors on the shared DB and a presenter that
 * uses them with a router and resources for the fragment. Then it links each side to the other.
 */
package bramerex.ru.zalvitix.modules.chat.chat_room

import bramerex.ru.zalvitix.base.ResourcesProviderImpl
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.modules.chat.chat_room.model.interactor.ChatRoomInteractorImpl
import bramerex.ru.zalvitix.modules.chat.chat_room.presenter.ChatRoomPresenterImpl
import bramerex.ru.zalvitix.modules.chat.chat_room.router.ChatRoomRouterImpl
import bramerex.ru.zalvitix.modules.chat.chat_room.view.ChatRoomFragment
import bramerex.ru.zalvitix.modules.chat.chat_room_id.model.interactor.ChatRoomIdInteractorImpl

class ChatRoomAssembler {

    fun assemble(view: ChatRoomFragment) {
        // Without a context, the fragment is not set up at all.
        view.context?.let {
            val interactor = ChatRoomInteractorImpl(DB.instance)
            val chatRoomIdInteractor = ChatRoomIdInteractorImpl(DB.instance)
            val presenter = ChatRoomPresenterImpl(
                interactor, ChatRoomRouterImpl(view), chatRoomIdInteractor, ResourcesProviderImpl(it)
            )
            // The outputs are set after the presenter exists, since the presenter needs both
            // interactors to be built first.
            interactor.interactorOutput = presenter
            chatRoomIdInteractor.interactorOutput = presenter
            presenter.setView(view)
            view.setPresenter(presenter)
        }
    }
}

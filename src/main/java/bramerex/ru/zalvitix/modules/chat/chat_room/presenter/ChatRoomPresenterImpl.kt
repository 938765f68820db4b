package bramerex.ru.zalvitix.modules.chat.chat_room.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.base.BaseListPresenter
import bramerex.ru.zalvitix.base.ResourcesProvider
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.chat.chat_room.model.interactor.ChatRoomInteractorImpl
import bramerex.ru.zalvitix.modules.chat.chat_room.model.interactor.ChatRoomInteractorOutput
import bramerex.ru.zalvitix.modules.chat.chat_room.router.ChatRoomRouter
import bramerex.ru.zalvitix.modules.chat.chat_room.view.ChatRoomView
import bramerex.ru.zalvitix.modules.chat.chat_room_id.model.interactor.ChatRoomIdInteractor
import bramerex.ru.zalvitix.modules.chat.chat_room_id.model.interactor.ChatRoomIdInteractorOutput

class ChatRoomPresenterImpl(
    interactor: ChatRoomInteractorImpl,
    private var router: ChatRoomRouter,
    private val chatRoomIdInteractor: ChatRoomIdInteractor,
    private val resourcesProvider: ResourcesProvider
) : BaseListPresenter<ChatRoomView, ChatRoomInteractorImpl, ChatRoomData>(interactor),
    ChatRoomPresenter, ChatRoomInteractorOutput,
    ChatRoomIdInteractorOutput {

    override fun itemClicked(pos: Int) {
        // When both name parts are empty, the joined title is a single space, so trim() is needed
        // to detect it and switch to the generic label.
        var title = data[pos].userProfile.userName +
                " " + data[pos].userProfile.lastName
        if (title.trim().isEmpty()) {
            title = resourcesProvider.getString(R.string.text_chat_with_user)
        }
        // pos indexes the current data list. It must come from the list this presenter last
        // received, or it can point to the wrong room or go out of range.
        router.openChat(data[pos].roomId, title)
    }

    override fun receivedChatData(chatRoomsData: List<ChatRoomData>) {
        // The list is replaced wholesale, not merged, so the adapter must be refreshed right
        // after.
        data = chatRoomsData
        view?.updateView()
        view?.hideProgressBar()
    }

    override fun receivedClientId(clientId: String) {
        chatRoomIdInteractor.requestChatRoomId(clientId)
    }

    override fun getChatErrorUserNotFound() {
        view?.hideProgressBar()
        view?.showDialog(
            resourcesProvider.getString(R.string.text_user_not_found),
            resourcesProvider.getString(R.string.text_this_client_not_use_app)
        )
    }

    override fun error() {
        view?.hideProgressBar()
        view?.showCommonErrorMessage()
    }

    override fun getChatRoomSuccess(roomId: Int, user: UserProfileData) {
        // trim() drops the separating space when either name part is empty. Unlike itemClicked, an
        // all-empty name gives an empty title with no fallback.
        router.openChat(roomId, "${user.userName} ${user.lastName}".trim())
    }

    override fun requestData() {
        // Here view is dereferenced without a null check, unlike the callbacks. Call this only
        // while a view is attached.
        view.showProgressBar()
        interactor.requestData()
        // Staff builds get the add-chat and read-all actions. Client builds never show them.
        if (!Settings.IS_CLIENT_APPLICATION) {
            view.showAddChatButton()
            view.showReadAllButton()
        }
    }

    override fun reloadData() {
        // This reloads without showing the progress bar, unlike requestData.
        interactor.requestData()
    }

    override fun onReadAllClicked() {
        view?.showProgressBar()
        val observable =
            interactor.makeAllMessagesRead().observeOn(AndroidSchedulers.mainThread())
        // On success the whole list is reloaded rather than patched locally, so unread marks come
        // from fresh data.
        observable.subscribeBy(onError = { error ->
            ErrorHandler().handle(error)
            view?.hideProgressBar()
            view?.showCommonErrorMessage()
        }, onNext = {
            view?.hideProgressBar()
            view?.reload()
        })
    }
}

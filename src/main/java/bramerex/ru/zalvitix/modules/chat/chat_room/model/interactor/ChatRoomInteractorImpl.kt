/*
 * Loads the chat room list and converts each backend ChatRoom into the presenter's ChatRoomData.
 * Results and failures go to interactorOutput on the main thread, so it must be assigned, as
 * ChatRoomAssembler does, before requestData runs. The read-all call is returned unsubscribed and
 * left for the caller to run.
 */
package bramerex.ru.zalvitix.modules.chat.chat_room.model.interactor

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

import bramerex.ru.zalvitix.base.BaseInteractor
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.chat.chat_room.model.entity.ChatRoom
import bramerex.ru.zalvitix.modules.chat.chat_room.model.entity.parsedDate
import bramerex.ru.zalvitix.modules.chat.chat_room.presenter.ChatRoomData
import bramerex.ru.zalvitix.modules.chat.chat_room.presenter.LastMessageData
import bramerex.ru.zalvitix.modules.chat.chat_room.presenter.UserProfileData
import bramerex.ru.zalvitix.modules.search_client.model.flow_storage.SearchClientFlowStorage
import bramerex.ru.zalvitix.network.ServiceFactory

import retrofit2.Response

/**
 * flowStorage defaults to the shared instance, so a client chosen in the client search reaches
 * this interactor.
 */
class ChatRoomInteractorImpl(
    db: DB,
    private val flowStorage: SearchClientFlowStorage = SearchClientFlowStorage.instance
) : BaseInteractor<ChatRoomInteractorOutput>(db) {

    /**
     * Loads the rooms; a client picked in the client search since the last load is handed on first.
     */
    fun requestData() {
        flowStorage.client?.let {
            // Cleared before handing on, so the same client is passed only once even if
            // requestData runs again.
            flowStorage.client = null
            interactorOutput.receivedClientId(it.crmId)
        }
        ServiceFactory.getChatRoomApiService().getChatData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler().handle(it)
                    interactorOutput.error()
                },
                onNext = { rooms -> interactorOutput.receivedChatData(rooms.map { map(it) }) }
            )
    }

    /**
     * There is no observeOn, so the caller chooses the thread. A non-2xx reply such as 404 becomes
     * an IllegalStateException reading "read all: 404".
     */
    fun makeAllMessagesRead(): Observable<Response<ResponseBody>> =
        ServiceFactory.getChatRoomApiService().makeAllMessagesRead()
            .subscribeOn(Schedulers.io())
            .map { if (it.isSuccessful) it else throw IllegalStateException("read all: ${it.code()}") }

    /**
     * A null name or last name becomes an empty string, while the image, phone and nick name stay
     * nullable. A room without a last message gets null.
     */
    private fun map(room: ChatRoom): ChatRoomData {
        val profile = room.userProfile
        return ChatRoomData(
            room.roomId,
            UserProfileData(
                profile.userName.orEmpty(),
                profile.userImage,
                profile.lastName.orEmpty(),
                profile.userId,
                profile.isAdmin,
                0,
                profile.phone,
                profile.nickName
            ),
            room.lastMessage?.let { LastMessageData(it.userId, it.text, it.parsedDate(), it.isRead) }
        )
    }
}

/*
 * Asks the chat-room-id API for the room that belongs to a CRM user id. The result comes back to
 * interactorOutput on the main thread. The request runs on a new thread. A 200 response is turned
 * into a room id plus a UserProfileData. A 404 becomes the user-not-found callback. Any other
 * status, and any stream error, calls error().
 */
package bramerex.ru.zalvitix.modules.chat.chat_room_id.model.interactor

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import bramerex.ru.zalvitix.base.BaseInteractor
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.chat.chat_room.presenter.UserProfileData
import bramerex.ru.zalvitix.modules.chat.chat_room_id.model.entity.UserCrmIdDto
import bramerex.ru.zalvitix.network.ServiceFactory

class ChatRoomIdInteractorImpl(db: DB) : BaseInteractor<ChatRoomIdInteractorOutput>(db),
    ChatRoomIdInteractor {

    override fun requestChatRoomId(userCrmId: String) {
        val dto = UserCrmIdDto(userCrmId)
        // On a stream error, error() is sent to the output before ErrorHandler handles the
        // throwable.
        ServiceFactory.getChatRoomIdApiService().getChatRoomId(dto)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    interactorOutput.error()
                    ErrorHandler().handle(it)
                },
                onNext = {
                    when (it.code()) {
                        // Missing parts of the body fall back to defaults. A null body gives a
                        // room id of 0, empty first and last names and a user id of 0. The other
                        // UserProfileData arguments are always false, 0 or null.
                        HTTP_OK
                        -> interactorOutput.getChatRoomSuccess(

                            it.body()?.roomId ?: 0,
                            UserProfileData(
                                it.body()?.user?.userName ?: "",
                                null,
                                it.body()?.user?.lastName ?: "",
                                it.body()?.user?.userId ?: 0,
                                false,
                                0,
                                null,
                                null
                            )
                        )
                        // Any other status, for example 401 or 409, goes to the else branch.
                        HTTP_NOT_FOUND -> interactorOutput.getChatErrorUserNotFound()
                        else -> interactorOutput.error()
                    }

                }
            )

    }


    companion object {
        private const val HTTP_OK = 200
        private const val HTTP_NOT_AUTHORIZED = 401
        private const val HTTP_PAYMENT_REQUIRED = 402
        private const val HTTP_FORBIDDEN = 403
        private const val HTTP_NOT_FOUND = 404
        private const val HTTP_CONFLICT = 409
        private const val HTTP_LESSON_NOT_AVAILABLE = 412
    }
}

/*
 * Drives the conversation screen from the room's details. getCompanionInfo and requestMessages
 * each fetch the room by the id the view supplies, off the main thread, and deliver the toolbar
 * data or the message list back on the main thread. sendTapped posts a new message. Every call
 * does nothing when the view has no room id.
 */
package bramerex.ru.zalvitix.modules.chat.chat.presenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import bramerex.ru.zalvitix.error.ErrorHandler
import bramerex.ru.zalvitix.modules.chat.chat.view.ChatView
import bramerex.ru.zalvitix.modules.chat.chat_room.model.backend.ChatRoomApiService
import bramerex.ru.zalvitix.modules.chat.chat_room.model.entity.SendMessageBody
import bramerex.ru.zalvitix.modules.chat.chat_room.model.entity.parsedDate

/**
 * One conversation: the companion, the room's history and sending. A message is the companion's
 * when its user id is the companion's, otherwise it is mine.
 */
class ChatPresenter(
    private val view: ChatView,
    private val apiService: ChatRoomApiService
) {

    /**
     * Loads the same room as requestMessages in a separate request. A failure is only reported,
     * and the toolbar is left as it was.
     */
    fun getCompanionInfo() {
        val roomId = view.getRoomId() ?: return
        apiService.getRoom(roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { ErrorHandler().handle(it) },
                onNext = { room ->
                    val user = room.userProfile
                    view.showToolbar(
                        CompanionInfoData(
                            user.userName.orEmpty(),
                            user.lastName.orEmpty(),
                            user.userImage.orEmpty(),
                            user.phone.orEmpty()
                        )
                    )
                }
            )
    }

    fun requestMessages() {
        val roomId = view.getRoomId() ?: return
        apiService.getRoom(roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler().handle(it)
                    view.showCommonErrorMessage()
                },
                onNext = { room ->
                    view.updateView(room.messages.map {
                        // For example, with companion id 7, a message from user 7 is not mine and
                        // one from user 3 is. The date falls back to the epoch when it is missing
                        // or unreadable.
                        ChatMessageData(it.text.orEmpty(), it.parsedDate(), it.userId != room.userProfile.userId)
                    }.toMutableList())
                }
            )
    }

    /**
     * Success only tells the view; the message list is not reloaded here.
     */
    fun sendTapped(text: String?) {
        val roomId = view.getRoomId() ?: return
        // Blank text, such as spaces only, is dropped before any request is made.
        if (text.isNullOrBlank()) return
        apiService.sendMessage(roomId, SendMessageBody(text))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    ErrorHandler().handle(it)
                    view.showCommonErrorMessage()
                },
                onNext = { view.sendSuccess() }
            )
    }
}

/*
 * Declares Retrofit calls that return RxJava Observables. The paths start with a slash, so
 * Retrofit resolves them from the host root of the base URL.
 */
package bramerex.ru.zalvitix.modules.chat.chat_room.model.backend

import io.reactivex.Observable

import okhttp3.ResponseBody

import bramerex.ru.zalvitix.modules.chat.chat_room.model.entity.ChatMessage
import bramerex.ru.zalvitix.modules.chat.chat_room.model.entity.ChatRoom
import bramerex.ru.zalvitix.modules.chat.chat_room.model.entity.ChatRoomDetails
import bramerex.ru.zalvitix.modules.chat.chat_room.model.entity.SendMessageBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Chat endpoints: the signed-in client's rooms, one room's history, sending and reading.
 */
interface ChatRoomApiService {

    @GET("/chat/rooms/")
    fun getChatData(): Observable<List<ChatRoom>>

    /**
     * Wrapped in Response so the caller sees the HTTP status; ChatRoomInteractorImpl turns a
     * non-success code into an error.
     */
    @POST("/chat/rooms/read_all/")
    fun makeAllMessagesRead(): Observable<Response<ResponseBody>>

    /**
     * Returns the room with its full message list; ChatPresenter calls it for both the toolbar and
     * the history.
     */
    @GET("/chat/rooms/{room_id}/")
    fun getRoom(@Path("room_id") roomId: Int): Observable<ChatRoomDetails>

    @POST("/chat/rooms/{room_id}/messages/")
    fun sendMessage(@Path("room_id") roomId: Int, @Body body: SendMessageBody): Observable<ChatMessage>
}

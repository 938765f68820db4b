package bramerex.ru.zalvitix.modules.chat.chat_room_id.model.backend

import io.reactivex.Observable

import bramerex.ru.zalvitix.modules.chat.chat_room_id.model.entity.ChatRoomIdDto
import bramerex.ru.zalvitix.modules.chat.chat_room_id.model.entity.UserCrmIdDto

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Finds (or opens) the chat room with a person given by CRM id; 404 when no such app user.
 */
interface ChatRoomIdApiService {

    /**
     * Because of the Response wrapper, a 404 arrives as a value to inspect, not as a stream error.
     */
    @POST("/chat/room_id/")
    fun getChatRoomId(@Body dto: UserCrmIdDto): Observable<Response<ChatRoomIdDto>>
}

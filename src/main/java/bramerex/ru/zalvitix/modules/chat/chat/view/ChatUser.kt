package bramerex.ru.zalvitix.modules.chat.chat.view

import com.github.bassaer.chatmessageview.model.IChatUser

/**
 * A side of the conversation for the message view; only icon_id tells the two apart.
 */
data class ChatUser(val name: String, val icon_id: String) : IChatUser

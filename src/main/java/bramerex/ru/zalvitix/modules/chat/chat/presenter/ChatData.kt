package bramerex.ru.zalvitix.modules.chat.chat.presenter

import java.util.Date

/**
 * isMyMessage is false only for the companion's messages; an unreadable date arrives as the epoch.
 */
data class ChatMessageData(
    val text: String,
    val date: Date,
    val isMyMessage: Boolean
)

/**
 * The companion shown in the conversation's toolbar; phone without a leading plus, "" when none.
 */
data class CompanionInfoData(
    val name: String,
    val lastName: String,
    val image: String,
    val phone: String
)

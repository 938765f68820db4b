/*
 * Lists what ChatPresenter needs from the conversation screen: its room id, and places to show the
 * companion, the messages and a sent confirmation.
 */
package bramerex.ru.zalvitix.modules.chat.chat.view

import bramerex.ru.zalvitix.base.BaseView
import bramerex.ru.zalvitix.modules.chat.chat.presenter.ChatMessageData
import bramerex.ru.zalvitix.modules.chat.chat.presenter.CompanionInfoData

interface ChatView : BaseView {
    fun showToolbar(companionInfoData: CompanionInfoData?)
    fun getRoomId(): Int?
    fun updateView(messagesData: MutableList<ChatMessageData>)
    fun sendSuccess()
}

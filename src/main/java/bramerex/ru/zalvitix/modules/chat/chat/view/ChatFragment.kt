/*
 * Shows one chat room: the presenter supplies messages and companion info, the fragment draws them
 * in the chat widget, and typed messages are shown at once and then handed to the presenter. Setup
 * runs in a fixed order: the toolbar is reset, companion info is requested, and then the chat view
 * is styled. onStart requests messages unless a promotion send is pending, and it registers a
 * local broadcast receiver that onStop unregisters. newInstance puts optional prefill text in a
 * companion-level field, and the next initChatView reads it and clears it.
 */
package bramerex.ru.zalvitix.modules.chat.chat.view

import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.github.bassaer.chatmessageview.model.Message

import java.util.Calendar

import kotlinx.android.synthetic.main.chat_fragment.*

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.ZalviTixApp
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.base.BaseFragment
import bramerex.ru.zalvitix.modules.chat.chat.ChatAssembler
import bramerex.ru.zalvitix.modules.chat.chat.presenter.ChatMessageData
import bramerex.ru.zalvitix.modules.chat.chat.presenter.ChatPresenter
import bramerex.ru.zalvitix.modules.chat.chat.presenter.CompanionInfoData
import bramerex.ru.zalvitix.util.ChatDateFormatter
import bramerex.ru.zalvitix.util.ChatTimeFormatter
import bramerex.ru.zalvitix.util.IChatTimeFormatter
import bramerex.ru.zalvitix.util.UIUtils

class ChatFragment : BaseFragment<ChatPresenter>(), ChatView {

    /**
     * The two authors that messages are attached to; only isMyMessage chooses between them, and
     * the names stay empty because icons are hidden.
     */
    private val me = ChatUser(name = "", icon_id = "0")
    private val you = ChatUser(name = "", icon_id = "1")
    /**
     * While true, onStart skips its message request and the next sendSuccess reloads instead,
     * clearing the flag.
     */
    private var shouldWaitForPromotionSend = false
    /**
     * Registered in onStart and unregistered in onStop, so chat notifications arrive only while
     * the fragment is started.
     */
    private val receiver = NotificationReceiver(this)


    companion object {

        private const val ARG_ID = "ARG_ID"
        private const val TITLE_ARGUMENT = "TITLE_ARGUMENT"
        // Text put into the input field the next time the chat view is set up
        private var promotionText = ""

        // The text goes into the shared companion field rather than the arguments bundle, so any
        // instance set up next picks it up; the title is stored only when it is non-empty.
        fun newInstance(roomId: Int, text: String, title: String= ""): ChatFragment {
            val fragment = ChatFragment()
            promotionText = text
            val args = Bundle()
            args.putInt(ARG_ID, roomId)
            if (title.isNotEmpty()) {
                args.putString(TITLE_ARGUMENT, title)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResource() = R.layout.chat_fragment

    override fun getScreenName(): String =
        getString(R.string.text_chat_with_user)

    override fun initViewsKotlin(view: View?, savedInstanceState: Bundle?) {
        super.initViewsKotlin(view, savedInstanceState)
        initToolbar()
        presenter.getCompanionInfo()
        initChatView()
    }

    private fun initToolbar() {
        setToolbarTitle("")
        showToolbarBackButton(true)
    }

    /**
     * A null argument adds nothing. The call button is added only for a non-empty phone and dials
     * it with a plus prefix, e.g. "79001234567" becomes "+79001234567".
     */
    override fun showToolbar(companionInfoData: CompanionInfoData?) {
        companionInfoData?.apply {
            addTrainerViewToToolbar(name, lastName, image) {}
            if (phone.isNotEmpty()){
                val call = ImageView(context)
                call.setImageResource(R.drawable.ic_call_vector)
                call.contentDescription = getString(R.string.call_content_description)
                addViewToToolbar(call)
                call.setOnClickListener {
                    call(("+$phone"))
                }
            }
        }
    }

    /**
     * Returns null when there are no arguments; if the key is absent, getInt gives 0.
     */
    override fun getRoomId() =
        arguments?.getInt(ARG_ID)

    /**
     * An empty list shows the placeholder and hides the message view. Otherwise the view is
     * cleared and every message is added again in list order, so each call is a full rebuild,
     * followed by a scroll to the newest message. Times of listed messages use the GMT formatter,
     * while locally sent ones use the locale formatter.
     */
    override fun updateView(messagesData: MutableList<ChatMessageData>) {
        val messageView = chatView?.messageView
        if (messagesData.isEmpty()) {
            addErrorScreen(
                text = getString(R.string.chat_text_here_will_be_story_of_messages),
                image = R.drawable.ic_chat_space,
                hideView = messageView,
                container = chatContainer
            )
        } else {
            removeErrorScreen()
            messageView?.removeAll()
            messagesData.forEach {
                val user = if (it.isMyMessage) me else you
                val calendar = Calendar.getInstance().apply {
                    time = it.date
                }

                val message = Message.Builder()
                    .setDateFormatter(ChatDateFormatter)
                    .setSendTimeFormatter(ChatTimeFormatter(IChatTimeFormatter.GmtTimeFormatter()))
                    .setDateCell(true)
                    .setUser(user)
                    .setText(it.text)
                    .setRight(it.isMyMessage)
                    .setSendTime(calendar)
                    .hideIcon(true).build()
                messageView?.setMessage(message)
            }
            showBottom()
        }
    }

    /**
     * Selects index count - 1 so the last message is visible; for example, with 5 messages it
     * selects index 4. It does nothing when the view is missing or empty.
     */
    private fun showBottom(){
        val messageView = chatView?.messageView
        val count = messageView?.count
        count?.let {
            if (it > 0) {
                messageView?.setSelection(it - 1)
            }
        }
    }

    /**
     * A successful send refreshes the list only when a promotion send was awaited; other sends
     * rely on the bubble already added locally.
     */
    override fun sendSuccess() {
        if (shouldWaitForPromotionSend) {
            shouldWaitForPromotionSend = false
            reload()
        }
    }

    override fun initPresenter() {
        ChatAssembler().assemble(this)
    }

    override fun requestData() {

    }

    override fun reload() {
        presenter?.requestMessages()
    }

    /**
     * The receiver is registered on every start, paired with the unregister in onStop.
     */
    override fun onStart() {
        super.onStart()
        if (!shouldWaitForPromotionSend) {
            presenter.requestMessages()
        }
        context?.let {
            LocalBroadcastManager.getInstance(it).apply {
                registerReceiver(receiver, IntentFilter(ZalviTixApp.CHAT_NOTIFICATION))
            }
        }
    }

    override fun onStop() {
        super.onStop()
        context?.let {
            LocalBroadcastManager.getInstance(it).apply {
                unregisterReceiver(receiver)
            }
        }
    }

    /**
     * Styling is applied before input handling. Colors need a context, but the send icon, tint and
     * input settings are set even without one.
     */
    private fun initChatView() {
        chatView?.messageView?.removeAll()
        context?.let {
            chatView.rightBubbleColor = ContextCompat.getColor(it, R.color.chat_right_bubble_background)
            chatView.leftBubbleColor = ContextCompat.getColor(it, R.color.chat_left_bubble_background)
            chatView.backgroundColor = ContextCompat.getColor(it, R.color.viewDayWhite500NightBlack400)
            chatView.sendButtonColor = ContextCompat.getColor(it, R.color.colorPrimary)
            chatView.outgoingTimeTextColor = ContextCompat.getColor(it, R.color.textDayGrey500NightGrey400)
            chatView.incomingTimeTextColor = ContextCompat.getColor(it, R.color.textDayGrey500NightGrey400)
            chatView.rightMessageTextColor = ContextCompat.getColor(it, R.color.chat_right_bubble_text)
            chatView.leftMessageTextColor = ContextCompat.getColor(it, R.color.chat_left_bubble_text)
        }
        chatView.sendIcon = R.drawable.ic_chat_send

        val sendButton: View = chatView.findViewById(R.id.sendButton)
        if (sendButton is ImageView) {
            ImageViewCompat.setImageTintList(sendButton, ColorStateList.valueOf(Settings.PRIMARY_TEXT_COLOR))
        }
        UIUtils.setColorDrawable(Settings.COLOR_PRIMARY, sendButton.background)

        chatView.usernameTextColor = Color.BLACK
        chatView.dateSeparatorColor = Color.WHITE
        // Prefill text replaces the hint, so the hint is shown only when there is no promotion.
        if (promotionText == ""){
            chatView.inputTextHint = getString(R.string.chat_text_hint_new_messages)
        } else {
            chatView.inputText = promotionText
        }
        // Cleared so that only the first chat view set up after newInstance gets the prefill.
        promotionText = ""
        chatView.messageMarginTop = 16
        chatView.setInputTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        chatView.messageMarginBottom = 16
        // Input that is blank after trimming is not sent, but the field is cleared in both cases.
        chatView.setOnClickSendButtonListener {
            val calendar = Calendar.getInstance()
            if (chatView?.inputText?.trim().toString() != "") {
                removeErrorScreen()
                val message = Message.Builder()
                    .setDateFormatter(ChatDateFormatter)
                    .setSendTimeFormatter(ChatTimeFormatter(IChatTimeFormatter.LocaleTimeFormatter()))
                    .setDateCell(true)
                    .setUser(me)
                    .setText(chatView?.inputText!!)
                    .setRight(true)
                    .setSendTime(calendar)
                    .hideIcon(true).build()

                chatView.send(message)
                presenter.sendTapped(chatView?.inputText)
            }
            chatView.inputText = ""
        }
    }

}

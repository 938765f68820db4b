/*
 * Tests the chat room list and the conversation screen against the chat_rooms array in the backend
 * state. Rows show the companion, the last sender, the text and a time or date, and an unread dot
 * appears on the row at the top. Staff can read all messages, a broadcast reloads the list, and
 * failed requests show the common error dialog. Conversations show history, a call button, sending
 * and a one-time prefilled text. Opening chat for a picked client goes straight to that client's
 * room. Helpers read rooms and messages straight from the backend JSON, so a test can seed data
 * and check what the app stored, and reset clears the staff flag and the picked client.
 */
package bramerex.ru.zalvitix.modules.chat

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.ZalviTixApp
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.app.menu.view.BottomNavigationBarActivity
import bramerex.ru.zalvitix.backend.AppRun
import bramerex.ru.zalvitix.modules.chat.chat.view.ChatFragment
import bramerex.ru.zalvitix.modules.chat.chat_room.view.ChatRoomFragment
import bramerex.ru.zalvitix.modules.search_client.model.flow_storage.SearchClientFlowStorage
import com.github.bassaer.chatmessageview.view.ChatView
import com.google.gson.JsonParser
import com.zalvitix.kmm.data.user.User
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    private lateinit var activity: BottomNavigationBarActivity
    private fun state() = AppRun.backend.state
    private fun rooms() = state().getAsJsonArray("chat_rooms")
    /**
     * Finds the room by room_id; first throws when no room has that id.
     */
    private fun room(id: Int) = rooms().map { it.asJsonObject }.first { it["room_id"].asInt == id }
    private fun messages(id: Int) = room(id).getAsJsonArray("messages").map { it.asJsonObject }
    /**
     * Reads the body text of a dialog, by default the latest one; the result is null when there is
     * no dialog or no message view.
     */
    private fun message(d: Dialog? = ShadowDialog.getLatestDialog()) = d?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    private fun shown() = AppRun.shownFragment(activity)!!
    private fun texts() = AppRun.texts(shown().requireView())

    /**
     * Sets activity, which is lateinit, so every helper that reads the screen needs start to run
     * first.
     */
    private fun start() { AppRun.signIn(); activity = AppRun.launch() }

    private fun openRooms(): ListView {
        start()
        activity.navigator.navigateToChat()
        // Waits until the chat list has rows; a missing screen or list counts as zero rows,
        // because the elvis applies before the comparison.
        AppRun.settle { (shown() as? ChatRoomFragment)?.view?.findViewById<ListView>(R.id.listViewChats)?.childCount ?: 0 > 0 }
        return shown().requireView().findViewById(R.id.listViewChats)
    }

    private fun openChat(roomId: Int, text: String = ""): ChatView {
        start()
        // The second argument is the text that prefills the input box (see the promotion test).
        activity.navigator.changeFragment(ChatFragment.newInstance(roomId, text, ""))
        AppRun.settle(800)
        return chatView()
    }

    private fun row(list: ListView, i: Int) = AppRun.texts(list.getChildAt(i))
    private fun dot(list: ListView, i: Int) = list.getChildAt(i).findViewById<View>(R.id.chatImage).visibility
    private fun toolbar() = shown().requireView().findViewById<ViewGroup>(R.id.baseToolbar).let { t -> (0 until t.childCount).map { t.getChildAt(it) } }
    /**
     * Finds the call button by its content description among the toolbar's direct children; the
     * result is null when there is none.
     */
    private fun callButton() = toolbar().firstOrNull { it.contentDescription == "Позвонить" }
    private fun chatView() = shown().requireView().findViewById<ChatView>(R.id.chatView)
    /**
     * Uses the drawable's shadow to get the resource it was made from; the result is null for
     * views that are not ImageViews.
     */
    private fun picture(v: View) = (v as? ImageView)?.drawable?.let { shadowOf(it).createdFromResId }
    /**
     * Sets the client picked in SearchClientFlowStorage by CRM id; reset clears it after each
     * test.
     */
    private fun pick(crmId: String) { SearchClientFlowStorage.instance.client = User(crmId) }
    private val commonError = "Что-то пошло не так. Попробуйте позже"

    @After
    fun reset() {
        Settings.IS_CLIENT_APPLICATION = true
        SearchClientFlowStorage.instance.client = null
    }

    @Test
    fun roomsShowCompanionsLastMessagesAndOpenTheConversation() {
        val list = openRooms()
        val day = SimpleDateFormat("dd.MM.yy", Locale.US).apply { timeZone = TimeZone.getTimeZone("GMT") }
        // Formats the day n days back in GMT, for example n = 7 subtracts 604,800,000 ms, matching
        // the dd.MM.yy dates in the rows.
        fun daysAgo(n: Int) = day.format(Date(System.currentTimeMillis() - n * 86400000L))
        assertEquals(listOf("Администратор", "Администратор:", "Да, конечно. На какое время?", "00:10"), row(list, 0))
        assertEquals(listOf("Дмитрий", "Вы:", "Хорошо, буду!", daysAgo(1)), row(list, 1))
        assertEquals(listOf("Клиент", "Клиент:", "Привет! Идёшь на йогу?", daysAgo(7)), row(list, 2))
        // Only the first row, the admin room, shows the unread dot.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE), (0..2).map { dot(list, it) })
        assertEquals(R.drawable.admin_chat_avatar, picture(list.getChildAt(0).findViewById(R.id.userProfileImage)))
        list.performItemClick(list.getChildAt(2), 2, 0)
        assertTrue(AppRun.settle { shown() is ChatFragment && "Мария Петрова" in texts() })
    }

    @Test
    fun noRoomsShowNoMessagesAndABlankNameOpensAGenericTitle() {
        // With both names blank, opening room 3 must pass a generic chat title as the title
        // argument.
        room(3).getAsJsonObject("user_profile").run { addProperty("user_name", ""); addProperty("last_name", "") }
        val list = openRooms()
        list.performItemClick(list.getChildAt(2), 2, 0)
        assertTrue(AppRun.settle { shown() is ChatFragment })
        assertEquals("Чат с пользователем", shown().requireArguments().getString("TITLE_ARGUMENT"))
        while (rooms().size() > 0) rooms().remove(0)
        // Menu id 15 reopens the room list, which now has no rooms and must say so.
        activity.navigator.navigate(15)
        assertTrue(AppRun.settle { shown() is ChatRoomFragment && "Нет сообщений" in texts() })
    }

    @Test
    fun staffReadAllOrABroadcastReloadsTheListAndAnErrorShowsTheCommonError() {
        Settings.IS_CLIENT_APPLICATION = false
        val list = openRooms()
        val readAll = shown().requireView().findViewById<View>(R.id.readAllButton)
        assertEquals(View.VISIBLE, readAll.visibility)
        // Staff see the read-all button and a plus icon in the toolbar.
        assertTrue(toolbar().any { picture(it) == R.drawable.plus })
        readAll.performClick()
        assertTrue(AppRun.settle { dot(list, 0) == View.GONE })
        // Read-all must mark every message in rooms 1 to 3 as read in the backend.
        assertTrue((1..3).flatMap { messages(it) }.all { it["is_read"].asBoolean })
        // A newer message with no is_read field must move room 2 to the top row with the dot
        // showing, once the broadcast reloads the list.
        room(2).getAsJsonArray("messages").add(JsonParser.parseString("""{"user_id": 3001, "text": "Перенёс", "date": "2099-01-01T10:00:00Z"}"""))
        LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent(ZalviTixApp.CHAT_NOTIFICATION))
        assertTrue(AppRun.settle { row(list, 0) == listOf("Дмитрий", "Дмитрий:", "Перенёс", "01.01.99") && dot(list, 0) == View.VISIBLE })
        // An expired token makes the next request fail, which must show the common error text.
        state().getAsJsonObject("client").addProperty("token", "expired")
        readAll.performClick()
        assertTrue(AppRun.settle { message() == commonError })
    }

    @Test
    fun conversationShowsHistoryCallsAndSendsToTheStandIn() {
        val chat = openChat(2)
        assertTrue(AppRun.settle { chat.messageView.count == 2 && "Дмитрий Орлов" in texts() })
        // The companion's message sits on the left and the user's own on the right.
        assertEquals(listOf(false, true), chat.messageView.messageList.map { it.isRight })
        callButton()!!.performClick()
        assertEquals("tel:+79035550101", shadowOf(activity).nextStartedActivity.data.toString())
        chat.inputText = "Буду в 15:00"
        chat.findViewById<View>(R.id.sendButton).performClick()
        // The sent text appears in the list and the input clears before the backend has the
        // message, which arrives later as a third entry with user_id 1001.
        assertEquals("Буду в 15:00", chat.messageView.messageList.last().text)
        assertEquals("", chat.inputText)
        assertTrue(AppRun.settle { messages(2).size == 3 })
        assertEquals(listOf("Буду в 15:00", "1001"), messages(2).last().let { listOf(it["text"].asString, it["user_id"].asString) })
    }

    @Test
    fun promotionTextIsPutOnceAndBlankInputIsNotSent() {
        // Room 3 is emptied, so the conversation shows the empty-history placeholder.
        room(3).getAsJsonArray("messages").run { while (size() > 0) remove(0) }
        openChat(3, "Меня интересует акция")
        assertTrue(AppRun.settle { "Здесь будет история сообщений" in texts() })
        assertEquals("Меня интересует акция", chatView().inputText)
        assertEquals(null, callButton())
        // Going to the room list and back rebuilds the conversation. The prefilled text is not put
        // in again, and the input shows only its hint.
        activity.navigator.navigateToChat()
        AppRun.settle(500)
        activity.onBackPressed()
        assertTrue(AppRun.settle { shown() is ChatFragment && shown().view != null })
        assertEquals("", chatView().inputText)
        assertEquals("Новое сообщение", chatView().inputTextHint)
        // Whitespace-only input must add no message to room 3.
        chatView().inputText = "   "
        chatView().findViewById<View>(R.id.sendButton).performClick()
        AppRun.settle(500)
        assertTrue(messages(3).isEmpty())
    }

    @Test
    fun pickedPersonOpensTheirConversation() {
        pick("2003")
        start()
        activity.navigator.openChatRooms()
        // With client 2003 picked, opening chat goes straight to that client's conversation, and
        // the backend must then hold a room with that user.
        assertTrue(AppRun.settle(3000) { shown() is ChatFragment && "Ирина Кузнецова" in texts() })
        assertTrue(rooms().any { it.asJsonObject.getAsJsonObject("user_profile")["user_id"].asInt == 2003 })
    }

    @Test
    fun unknownPersonOrAFailureShowsADialog() {
        pick("2002")
        start()
        activity.navigator.navigateToChat()
        // Client 2002 gets a not-found dialog instead of a conversation.
        assertTrue(AppRun.settle { message() == "Этот клиент не пользуется приложением" })
        assertEquals("Пользователь не найден", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.alertTitle).text.toString())
        pick("2003")
        state().getAsJsonObject("client").addProperty("token", "expired")
        activity.navigator.navigateToChat()
        // With an expired token the test expects exactly two shown dialogs carrying the common
        // error text.
        assertTrue(AppRun.settle { ShadowDialog.getShownDialogs().count { message(it) == commonError } == 2 })
    }
}

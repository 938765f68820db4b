/*
 * Exercises the app shell around its screens. It covers club start-up through initKitFramework and
 * how it keeps the DB, FkKmm and ClubSettings in step, plus FCM token upload, notification and
 * deep-link intents, polls on launch, back presses while paused, oversized saved state, the side
 * drawer and push messages. AppRun.backend.state is a JSON object that the tests edit to seed
 * server data and read to see what the app sent. Screens are recognised by the type of the
 * fragment AppRun.shownFragment returns.
 */
package bramerex.ru.zalvitix.app

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.club.Club
import bramerex.ru.zalvitix.app.club.ClubSettings
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.app.menu.view.BottomNavigationBarActivity
import bramerex.ru.zalvitix.backend.AppRun
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.fcm.MyFirebaseMessagingService
import bramerex.ru.zalvitix.modules.chat.chat_room.view.ChatRoomFragment
import bramerex.ru.zalvitix.modules.contacts.view.ContactsFragment
import bramerex.ru.zalvitix.modules.messages.view.NotificationsFragment
import bramerex.ru.zalvitix.modules.schedule.timetable.view.TimeTableFragment
import bramerex.ru.zalvitix.modules.team.coach.view.CoachFragment
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.screens.new_more.NewMoreScreen
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.JsonObject
import com.yandex.metrica.YandexMetrica
import com.zalvitix.kmm.FkKmm
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private val db = DB.getInstance()
    private val state get() = AppRun.backend.state

    /**
     * Starts the club framework with clubs named after their ids. It checks that the DB, FkKmm and
     * ClubSettings agree on the selected id and that the stored club names match FkKmm's, then
     * returns that id.
     */
    private fun start(vararg ids: Int): Int {
        AppRun.app.initKitFramework(ids.map { Club(it, "Клуб $it") })
        assertEquals(db.selectedClubId, FkKmm.selectedClubId)
        assertEquals(db.selectedClubId, ClubSettings.selectedClubId)
        assertEquals(db.loadClubs().map { it.name }, FkKmm.clubs!!.map { it.name })
        return db.selectedClubId
    }

    /**
     * Builds and sets up the activity, restoring from the given Bundle when there is one, then
     * settles.
     */
    private fun open(intent: Intent = Intent(), state: Bundle? = null) = Robolectric
        .buildActivity(BottomNavigationBarActivity::class.java, intent)
        .let { if (state == null) it.setup() else it.setup(state) }.also { AppRun.settle() }

    private fun shown(activity: MainActivity) = AppRun.shownFragment(activity)

    // Robolectric draws no frames: run the drawer's slide by hand
    private fun slide(drawer: DrawerLayout) = repeat(20) {
        // Each step advances the main looper by 50 ms and scrolls the drawer once; 20 steps give
        // one simulated second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); drawer.computeScroll()
    }

    /**
     * Collects the fcm_token of every entry under devices in the backend state.
     */
    private fun tokens() = state.getAsJsonObject("devices").entrySet().map { it.value.asJsonObject["fcm_token"].asString }

    @Test
    fun startUpKeepsOrChoosesTheSelectedClub() {
        // Clearing the preferences file leaves no stored clubs, so the first start has no earlier
        // selection to keep.
        AppRun.app.getSharedPreferences("zalvitix_db", 0).edit().clear().commit()
        Settings.DEFAULT_SELECTED_CLUB_ID = 2
        // Trace: with no selection, default id 2 is in [1,2,3], giving 2. After storing 3 as
        // selected, [3,4] keeps 3. [4,2] lacks 3, so the default 2 is taken. [5,4] contains
        // neither, so the first club, 5, is taken.
        assertEquals(2, start(1, 2, 3))
        assertTrue(YandexMetrica.reportedEvents.last().contains("Клуб 2"))
        db.persistClubs(db.loadClubs(), 3)
        assertEquals(3, start(3, 4))
        assertEquals(2, start(4, 2))
        assertEquals(5, start(5, 4))
        // A null club list leaves the stored list [5,4] as it was.
        AppRun.app.initKitFramework(null)
        assertEquals(listOf(5, 4), db.loadClubs().map { it.id })

        AppRun.signIn()
        AppRun.app.setFcmToken("tok-1")
        // Passing null after tok-1 does not erase it; the next start, with the devices cleared,
        // sends tok-1 again.
        AppRun.app.setFcmToken(null)
        state.add("devices", JsonObject())
        FkKmm.tokenCookie = ""
        start(5, 4)
        assertTrue(AppRun.settle { tokens() == listOf("tok-1") })
        // Start-up restores the blanked cookie from CookieManager's stored token and sets the base
        // URL to BACKEND_URL with any trailing slash removed.
        assertEquals(CookieManager(AppRun.app).loadToken(), FkKmm.tokenCookie)
        assertEquals(Settings.BACKEND_URL.trimEnd('/'), FkKmm.baseUrl)
    }

    @Test
    fun intentsOpenTheirScreens() {
        // A rate-trainer intent whose URI ends with the coach id c1 opens that coach's screen with
        // a dialog on top.
        val rate = open(Intent(ZalviTixApp.TRAINER_RATE_NOTIFICATION, Uri.parse("zalvitix://rate_trainer/c1"))).get()
        assertTrue(AppRun.settle { "Дмитрий Орлов" in AppRun.texts(shown(rate)!!.requireView()).joinToString() })
        assertTrue(shown(rate) is CoachFragment && ShadowDialog.getLatestDialog().isShowing)
        assertTrue(shown(open(Intent(ZalviTixApp.BASE_NOTIFICATION)).get()) is NotificationsFragment)
        assertTrue(shown(open(Intent(ZalviTixApp.CHAT_NOTIFICATION)).get()) is ChatRoomFragment)
        // A page deep link with 4 opens the same screen as menu id 4.
        assertTrue(shown(open(Intent(Intent.ACTION_VIEW, Uri.parse("zalvitix://page/4"))).get()) is ContactsFragment)
    }

    @Test
    fun freshStartShowsTheActivePollOfItsAudience() {
        Settings.POLLS_ENABLED = true
        // In the staff app no poll dialog appears at launch; the same poll shows once the
        // client-app flag is set.
        Settings.IS_CLIENT_APPLICATION = false
        val poll = state.getAsJsonArray("polls")[0].asJsonObject.apply { addProperty("active", true) }
        AppRun.launch()
        assertNull(ShadowDialog.getLatestDialog())
        Settings.IS_CLIENT_APPLICATION = true
        AppRun.launch()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("Как вам новая зона функционального тренинга?" in AppRun.texts(dialog.window!!.decorView))
        // Picking the first answer must add "guest" to the poll's answered list in the backend
        // state.
        dialog.listView.performItemClick(null, 0, 0)
        assertTrue(AppRun.settle { poll["answered"].asJsonArray.map { it.asString } == listOf("guest") })
    }

    @Test
    fun backIsKeptWhilePausedAndClosesOnTheLastScreen() {
        val run = open()
        val activity = run.get()
        activity.navigator.navigateToSchedule()
        AppRun.settle()
        // A back press made while paused has no effect yet; after resume the app goes back to the
        // main screen.
        run.pause()
        activity.onBackPressed()
        AppRun.settle()
        assertTrue(shown(activity) is TimeTableFragment)
        run.resume()
        assertTrue(AppRun.settle { shown(activity) is NewMoreScreen })
        activity.onBackPressed()
        // A back press on the last screen finishes the activity.
        assertTrue(AppRun.settle { activity.isFinishing })
    }

    @Test
    fun bigSavedStateDropsTheFragments() {
        // Opens the shell and pushes a screen, then saves the state and builds a new activity from
        // that Bundle.
        fun restart(screen: Fragment): MainActivity {
            val run = open()
            run.get().navigator.changeFragment(screen)
            AppRun.settle()
            return open(state = Bundle().also { run.saveInstanceState(it) }).get()
        }
        assertEquals(2, restart(Fragment()).supportFragmentManager.backStackEntryCount)
        // The 500,000-byte argument makes the restored activity come back with only the main
        // screen and one back-stack entry, while a plain fragment keeps 2 entries.
        val dropped = restart(Fragment().apply { arguments = bundleOf("big" to ByteArray(500_000)) })
        assertTrue(shown(dropped) is NewMoreScreen)
        assertEquals(1, dropped.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun sideMenuListsTheMenuItems() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        val panel = activity.findViewById<ViewGroup>(R.id.side_menu_frame)
        activity.openSideMenu()
        slide(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // The drawer panel lists exactly these four menu titles, in this order.
        assertEquals(listOf("Расписание", "Акции", "Уведомления", "Контакты"), AppRun.texts(panel))
        arrayListOf<View>().also { panel.findViewsWithText(it, "Контакты", View.FIND_VIEWS_WITH_TEXT) }[0].performClick()
        assertTrue(AppRun.settle { shown(activity) is ContactsFragment })
        // After the Contacts item is chosen, a back press leaves the drawer closed once its slide
        // has run.
        activity.onBackPressed()
        AppRun.settle()
        slide(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
    }

    @Test
    fun pushMessageReachesTheAppAndTheTokenTheBackend() {
        AppRun.signIn()
        val activity = AppRun.launch()
        activity.navigator.openChatRooms()
        AppRun.settle()
        val text = "Новое сообщение"
        // Adds an unread message from user 9000 to the first chat room, dated now and truncated to
        // whole seconds in ISO form.
        state.getAsJsonArray("chat_rooms")[0].asJsonObject.getAsJsonArray("messages").add(JsonObject().apply {
            addProperty("user_id", 9000); addProperty("text", text); addProperty("is_read", false)
            addProperty("date", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())
        })
        val service = Robolectric.setupService(MyFirebaseMessagingService::class.java)
        // The notification's click action is CHAT_NOTIFICATION. Receiving it must refresh the open
        // chat list and post exactly one system notification.
        service.onMessageReceived(RemoteMessage("club", null, RemoteMessage.Notification("Чат", text, ZalviTixApp.CHAT_NOTIFICATION)))
        assertTrue(AppRun.settle { text in AppRun.texts(shown(activity)!!.requireView()) })
        val posted = shadowOf(activity.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(listOf("Чат", text), listOf(shadowOf(posted).contentTitle, shadowOf(posted).contentText))
        // Tapping the notification starts MainActivity, which opens on the main screen.
        val tapped = shadowOf(posted.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tapped.component!!.className)
        val opened = Robolectric.buildActivity(MainActivity::class.java, tapped).setup().get()
        assertTrue(AppRun.settle { shown(opened) is NewMoreScreen })
        // A new token must reach the backend's device list.
        service.onNewToken("tok-2")
        assertTrue(AppRun.settle { "tok-2" in tokens() })
    }
}

/*
 * Checks the More screen and its building blocks inside the launched bottom-navigation activity
 * against AppRun's backend state, on a 4000dp by 4000dp screen so long block lists fit without
 * scrolling. Helpers walk the whole window view tree. block finds a block by class simple name,
 * and waitFor advances the main looper 300 ms per check until a condition holds. opens clicks,
 * waits for the named fragment either as the shown screen or inside the flow bottom sheet, closes
 * it and waits to be back on NewMoreScreen. Tests cover block order for guests and clients,
 * navigation targets, now-in-club avatars per club, club card labels from seeded memberships,
 * full-content loading, the QR code block and the list mappers.
 */
package bramerex.ru.zalvitix.screens.new_more

import android.graphics.drawable.GradientDrawable
import android.os.Looper.getMainLooper
import android.view.*
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.MenuItemData
import bramerex.ru.zalvitix.app.club.ClubSettings
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.app.menu.view.BottomNavigationBarActivity
import bramerex.ru.zalvitix.backend.AppRun
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionList
import bramerex.ru.zalvitix.blocks.more_items_collection.deposits_block.MoreDepositsBlockItem
import bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper.*
import bramerex.ru.zalvitix.blocks.space.SpaceBlock
import bramerex.ru.zalvitix.modules.profile.ProfileSettings
import bramerex.ru.zalvitix.screens.any_screen.AnyScreen
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.personal_items.mapper.PersonalBottomSheetMapper
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.service_items.mapper.ServiceBottomSheetMapper
import bramerex.ru.zalvitix.ui.FlowBottomSheetDialogFragment
import bramerex.ru.zalvitix.user.User
import bramerex.ru.zalvitix.util.UIUtils
import com.google.gson.*
import com.zalvitix.kmm.base.BaseItem
import com.zalvitix.kmm.blocks.qr_code_block.QRCodeBlockItem
import com.zalvitix.kmm.data.account_data.KmmFullAccountData
import com.zalvitix.kmm.data.account_data.account_response.*
import com.zalvitix.kmm.design_system.items.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.text.SimpleDateFormat
import java.time.*
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Minimal AnyScreen that renders a fixed item list; the full argument decides whether the screen
 * waits for every block before showing its content.
 */
class BlocksScreen(private val items: List<BaseItem>, full: Boolean) : AnyScreen<Any>() {
    /**
     * Set in init so the flag is in place before initViews builds the blocks.
     */
    init { isFullContentLoadingNeeded = full }
    /**
     * setupScreen runs after super.initViews so the base layout exists when the items are added.
     */
    override fun initViews(view: View) { super.initViews(view); setupScreen(items) }
}

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w4000dp-h4000dp")
class MoreScreenTest {
    private lateinit var act: BottomNavigationBarActivity
    /**
     * Expected personal-section titles, asserted unchanged for both guest and signed-in client.
     */
    private val personal = listOf("Личное", "Тренировки", "Карты", "Лицевой счёт", "На оплату", "Мои услуги", "Моя семья", "История")

    /**
     * Static club and family settings changed by tests are restored so later tests see club 1 with
     * family enabled.
     */
    @After fun reset() { ClubSettings.selectedClubId = 1; ProfileSettings.IS_MY_FAMILY_AVAILABLE = true }

    /**
     * Pre-order list of a view and all its descendants, itself first, children in order.
     */
    private fun all(v: View = act.window.decorView): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.toList()?.flatMap(::all) ?: listOf())
    /**
     * First view in tree order whose class simple name matches; throws NoSuchElementException when
     * the block is absent.
     */
    private fun block(name: String) = all().first { it.javaClass.simpleName == name }
    /**
     * Looks the id up inside a named block so equal ids in other blocks cannot be picked.
     */
    private fun view(id: Int, parent: String = "MoreUpperHeaderBlock") = block(parent).findViewById<View>(id)
    private fun texts(name: String? = null) = AppRun.texts(name?.let(::block) ?: act.window.decorView)
    /**
     * The failure message includes the current window texts. Each check idles the main looper 300
     * ms so posted work and delays advance between checks.
     */
    private fun waitFor(what: String = "", done: () -> Boolean) = assertTrue("$what ${texts()}", AppRun.settle(6000) { shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300)); done() })
    private fun see(vararg t: String) = waitFor { texts().containsAll(t.toList()) }
    /**
     * Direct children of the content layout with SpaceBlock spacers left out, so expected orders
     * name only real blocks.
     */
    private fun blocks() = act.findViewById<ViewGroup>(R.id.contentLayout).children.filter { it !is SpaceBlock }.map { it.javaClass.simpleName }.toList()
    /**
     * The flow bottom sheet is registered under its class name as tag; null when none is open.
     */
    private fun sheet() = act.supportFragmentManager.findFragmentByTag(FlowBottomSheetDialogFragment::class.java.name) as FlowBottomSheetDialogFragment?
    private fun start(signIn: Boolean = true) { if (signIn) AppRun.signIn(); act = AppRun.launch() }
    /**
     * Letter placeholders give their text, while image children give the URL tag under key
     * 0x7f0fff01.
     */
    private fun avatars() = (block("TripleImageView") as ViewGroup).children.map { (it as? TextView)?.text?.toString() ?: it.getTag(0x7f0fff01) }.toList()

    /**
     * Waits for a visible TextView with exactly this text, taking the last match in tree order.
     */
    private fun tap(text: String) {
        var v: View? = null
        waitFor { v = all().lastOrNull { it is TextView && it.isShown && it.text.toString() == text }; v != null }
        // Climbs parents until one has a click listener, so the text must sit inside a clickable
        // ancestor.
        while (!v!!.hasOnClickListeners()) v = v!!.parent as View
        v!!.performClick()
    }

    private fun opens(screen: String, click: () -> Unit) {
        click()
        // The target counts as opened whether it replaced the screen or sits as the first child of
        // the flow bottom sheet.
        waitFor(screen) { listOf(AppRun.shownFragment(act), sheet()?.childFragmentManager?.fragments?.firstOrNull()).any { it?.javaClass?.simpleName == screen } }
        // A sheet is dismissed if present, otherwise the back stack is popped; either way the next
        // wait expects the More screen again.
        sheet()?.dismiss() ?: act.supportFragmentManager.popBackStack()
        waitFor { AppRun.shownFragment(act) is NewMoreScreen }
    }

    @Test
    fun guestGetsGuestBlocksAndLogsIn() {
        start(signIn = false)
        // Guests get ClubLoginBlock where clients see the club cards and deposits blocks.
        assertEquals(listOf("MoreUpperHeaderBlock", "MoreClubBlock", "NowInClubBlock", "ClubLoginBlock", "MoreTrainingsBlock",
            "MoreServicesCollectionBlock", "MorePersonalCollectionBlock", "ClosingTextBlock"), blocks())
        see("Войдите в профиль", "ZalviTix Центр", "ул. Ленина, 10", "Центр", "История")
        // Guests have no settings icon and no chats entry.
        assertFalse(view(R.id.navbarSettings).isShown || "Чаты" in texts())
        assertEquals(personal, texts("MorePersonalCollectionBlock"))
        opens("SmsLoginFragment") { view(R.id.profileBlock).performClick() }
        opens("SmsLoginFragment") { view(R.id.clubLoginButton, "ClubLoginBlock").performClick() }
    }

    @Test
    fun clientGetsClientBlocksHeaderAndLists() {
        start()
        // Signed-in clients get the club cards and deposits blocks between the now-in-club and
        // trainings blocks.
        assertEquals(listOf("MoreUpperHeaderBlock", "MoreClubBlock", "NowInClubBlock", "MoreClubCardsBlock", "MoreDepositsBlock",
            "MoreTrainingsBlock", "MoreServicesCollectionBlock", "MorePersonalCollectionBlock", "ClosingTextBlock"), blocks())
        // The next training is expected three days ahead at 09:00, formatted with Russian month
        // names. The client's name is split across two lines.
        see("Анна\nСмирнова", LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("d MMMM, 09:00", Locale("ru"))), "Бонусный счёт", "Депозит клуба Север", "Йога", "Кроссфит", "Безлимит 12 месяцев", "История")
        waitFor { texts("BadgeIconView") == listOf("2") && "5" in texts("NowInClubBlock") }
        // The avatar strip holds three distinct entries, each an initial letter or a client photo
        // URL.
        assertEquals(3, avatars().toSet().size)
        assertTrue(avatars().all { it in listOf("О", "С") || it.toString().startsWith("https://img.zalvitix.example/clients/") })
        assertEquals(listOf("Сервисы клуба", "Расписание", "Команда", "Чаты", "Акции", "Новости", "Магазин", "Уведомления", "Контакты"),
            texts("MoreServicesCollectionBlock"))
        assertEquals(personal, texts("MorePersonalCollectionBlock"))
        opens("AccountFragment2") { view(R.id.profileBlock).performClick() }
        opens("AccountSettingsFragment") { view(R.id.navbarSettings).performClick() }
        opens("NotificationsFragment") { view(R.id.navbarNotifications).performClick() }
        // Each entry taps a visible text and expects its screen, and opens returns to the More
        // screen before the next tap.
        mapOf("Расписание" to "TimeTableFragment", "Йога" to "LessonDescriptionFragment2", "Персональная тренировка" to "PersonalLessonDescriptionFragment",
            "На оплату" to "DebtsFragment", "Тренировки" to "ScheduledLessonsFragment2", "Мои услуги" to "PurchasedServicesFragment",
            "Моя семья" to "MyFamilyFragment", "История" to "HistoryOfLessonsAndVisitsFragment", "Карты" to "ClubCardsFragment", "Лицевой счёт" to "PersonalBottomSheet"
        ).forEach { (text, screen) -> opens(screen) { tap(text) } }
    }

    @Test
    fun nowInClubShowsAllAvatarsOrTheCountOnly() {
        // Club 2 has two visitors, shown as one photo and one letter. Club 3 has three visitors
        // but shows only the count, with no avatars.
        ClubSettings.selectedClubId = 2
        start(signIn = false)
        waitFor { "2" in texts("NowInClubBlock") }
        assertEquals(listOf("https://img.zalvitix.example/clients/2005.jpg", "Н"), avatars())
        ClubSettings.selectedClubId = 3
        start(signIn = false)
        waitFor { "3" in texts("NowInClubBlock") }
        assertEquals(emptyList<Any>(), avatars())
    }

    // cards "id|status|days from today, P = perpetual, empty = none|totalVisitsCount"
    private fun cards(vararg c: String) {
        // Signing in first creates the client object that gets its memberships replaced. The later
        // start skips signIn so the seeded list is kept.
        AppRun.signIn()
        // joinToString with "[" and "]" as prefix and postfix turns the specs into one JSON array
        // string.
        AppRun.backend.state.getAsJsonObject("client").add("memberships", JsonParser.parseString(c.joinToString(",", "[", "]") {
            // Each spec needs at least four fields, otherwise the destructuring throws.
            val (id, st, d, visits) = it.split("|")
            // A numeric offset becomes an ISO date, e.g. "-3" gives today minus three days; "P"
            // and an empty field give an empty endDate.
            val end = d.toLongOrNull()?.let { LocalDate.now().plusDays(it) } ?: ""
            """{"id":"$id","name":"Карта $id","status":"$st","endDate":"$end","isPerpetual":${d == "P"},"totalVisitsCount":$visits,"visitsBalance":5}"""
        }))
        start(signIn = false)
    }

    /**
     * Same day.month.year format that the cards display.
     */
    private fun until(days: Long) = LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

    @Test
    fun clubCardsShowDaysLeftSkipClosedOnesOrOfferToBuy() {
        // The expected labels count today as a day left and stop at zero. Ending today gives 1
        // day, in three days gives 4, and three days ago gives 0. Perpetual f reads as unlimited,
        // and frozen g shows only its name.
        cards("a|Active|-3|-1", "b|Active|0|-1", "c|Active|3|8", "d|Locked|10|-1", "e|Closed|10|-1", "f|NotActive|P|-1", "g|Frozen||-1")
        see("Карта a")
        val rv = view(R.id.recyclerView, "MoreClubCardsBlock") as RecyclerView
        // Cards are laid out lazily, so each position is scrolled to and idled before
        // findViewByPosition is read.
        val shown = (0 until rv.adapter!!.itemCount).flatMap {
            rv.scrollToPosition(it); shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); AppRun.texts(rv.layoutManager!!.findViewByPosition(it)!!)
        }
        assertTrue(shown.containsAll(listOf("До ${until(-3)} (0 дней)", "До ${until(0)} (1 день)", "До ${until(3)} (4 дня)", "Бессрочная", "5 посещений", "Карта g")))
        // Seven cards are seeded. Three show an end-date label, five show the club name, and
        // locked d and closed e are not listed at all.
        assertEquals(listOf(3, 5, 0), listOf(shown.count { it.startsWith("До ") }, shown.count { it == "ZalviTix Центр" },
            shown.count { it == "Карта d" || it == "Карта e" }))
        opens("QRCodeFragment") { view(R.id.cardQrCode, "MoreClubCardsBlock").performClick() }
        // Reseeding with only a closed card leaves no listable card, so the empty state with a buy
        // button appears.
        cards("e|Closed|10|-1")
        waitFor { view(R.id.noClubCardsContainer, "MoreClubCardsBlock").isShown }
        opens("ClubCardsFragment") { view(R.id.buyClubCardButton, "MoreClubCardsBlock").performClick() }
    }

    @Test
    fun fullLoadingWaitsForEveryBlockThenHidesFlaggedBlocksUpward() {
        AppRun.signIn()
        // An empty deposits array leaves the deposits block with nothing to show.
        AppRun.backend.state.getAsJsonObject("client").add("deposits", JsonArray())
        start(signIn = false)
        // The flag chain runs upward. The empty deposits block hides the flagged spacer above it,
        // which in turn hides the flagged header above it. Only the first header stays, as the
        // final assertion expects.
        val items = listOf(HeaderItem("Шапка"), HeaderItem("Заголовок").apply { hideBlockIfNextIsEmpty = true },
            SpaceItem(8).apply { hideBlockIfNextIsEmpty = true }, MoreDepositsBlockItem())
        val screen = BlocksScreen(items, true)
        // Navigation and the first idle happen while holding AppRun.backend's monitor, and the
        // content must still be GONE then; waitFor runs after the lock is released.
        synchronized(AppRun.backend) {
            act.navigator.changeFragment(screen)
            shadowOf(getMainLooper()).idle()
            assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.contentLayout).visibility)
        }
        val content = screen.requireView().findViewById<ViewGroup>(R.id.contentLayout)
        waitFor { content.isShown }
        assertEquals(listOf(true, false, false, false), content.children.map { it.isShown }.toList())
    }

    @Test
    fun qrCodeBlockShowsItsGradientAndOpensTheQrCode() {
        start()
        act.navigator.changeFragment(BlocksScreen(listOf(QRCodeBlockItem()), false))
        waitFor { AppRun.shownFragment(act) is BlocksScreen }
        // assertArrayEquals compares the gradient's colors element by element with
        // UIUtils.GRADIENT_COLORS.
        assertArrayEquals(UIUtils.GRADIENT_COLORS, (view(R.id.imageView2, "QRCodeBlock").background as GradientDrawable).colors)
        view(R.id.qrCodeBlock, "QRCodeBlock").performClick()
        waitFor { AppRun.shownFragment(act)?.javaClass?.simpleName == "QRCodeFragment" }
    }

    /**
     * Every mapped item must be a MoreItemsCollectionList, otherwise the cast throws.
     */
    private fun names(list: List<Any>) = list.map { (it as MoreItemsCollectionList).name }

    @Test
    fun mappersFilterConfiguredItemsAndMapAccountDates() {
        start(signIn = false)
        Settings.SERVICES = listOf(2, 19, 15, 20, 99).map { MenuItemData(it, "") }
        // Only two of the five configured menu items come out, both with the same title, and the
        // services block mapper and the bottom-sheet mapper agree on them.
        assertEquals(listOf("Команда", "Команда"), names(MoreServicesCollectionBlockUiMapperImpl().map()))
        assertEquals(listOf("Команда", "Команда"), names(ServiceBottomSheetMapper().map()))
        User.instance.isAuthenticated = true
        ProfileSettings.IS_MY_FAMILY_AVAILABLE = false
        val mapper = MorePersonalCollectionBlockUiMapperImpl()
        // An account whose only deposit is a bonus one yields no card, account, services or family
        // entries. With family disabled just three titles remain.
        val bonusOnly = KmmFullAccountData(deposits = listOf(KmmDeposit(bonus = true)))
        assertEquals(listOf("Тренировки", "На оплату", "История"), names(mapper.map(bonusOnly)))
        assertEquals(listOf("Тренировки", "На оплату", "История"), names(PersonalBottomSheetMapper().map(mapper.mapParcelableProfileData(bonusOnly))))
        // A null account maps to four empty lists and the same personal manager as an empty
        // KmmPersonalManager.
        val empty = mapper.mapParcelableProfileData(null)
        assertEquals(listOf(0, 0, 0, 0), listOf(empty.debts, empty.deposits, empty.memberships, empty.services).map { it.size })
        assertEquals(mapper.mapPersonalManager(KmmPersonalManager()), empty.personalManager)
        val dated = mapper.mapParcelableProfileData(KmmFullAccountData(debts = listOf(KmmDebt(date = "")),
            memberships = listOf(KmmMembership(endDate = ""), KmmMembership(endDate = "2024-03-15"))))
        // An empty debt date falls back to the current time, checked within one minute.
        assertTrue(Math.abs(dated.debts[0].date.time - System.currentTimeMillis()) < 60_000)
        // An empty membership end date becomes null, while an ISO date string is parsed to that
        // calendar day.
        assertNull(dated.memberships[0].endDate)
        assertEquals("2024-03-15", SimpleDateFormat("yyyy-MM-dd").format(dated.memberships[1].endDate!!))
    }
}

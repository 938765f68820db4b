/*
 * Walks the profile area under Robolectric: account rows, purchased services, account settings,
 * debts, deposit cards, family switching and membership freezing. The activity signs in and
 * launches lazily on first use. Tests then navigate through the activity's navigator or by
 * clicking rows found by their text. Assertions read rendered texts, the latest AlertDialog, the
 * User singleton, the stored cookie token and AppRun's backend JSON state, which tests also edit
 * to set up cases. The tall h2000dp screen keeps more RecyclerView rows attached at once, and
 * row() can only see attached rows.
 */
package bramerex.ru.zalvitix.modules.profile

import android.content.DialogInterface.BUTTON_POSITIVE
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.TypeDesign
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.backend.AppRun
import bramerex.ru.zalvitix.modules.history.trainings_and_visits.HistoryOfLessonsAndVisitsFragment
import bramerex.ru.zalvitix.modules.payment.payment.view.PaymentFragment
import bramerex.ru.zalvitix.modules.payment.pre_payment.view.PrePaymentFragment
import bramerex.ru.zalvitix.modules.profile.account2.view.AccountFragment2
import bramerex.ru.zalvitix.modules.profile.account2.view.PurchasedServicesFragment
import bramerex.ru.zalvitix.modules.profile.account_settings.view.AccountSettingsFragment
import bramerex.ru.zalvitix.modules.profile.club_cards.view.ClubCardsFragment
import bramerex.ru.zalvitix.modules.profile.debts.view.DebtsFragment
import bramerex.ru.zalvitix.modules.profile.deposit.view.DepositFragment2
import bramerex.ru.zalvitix.modules.profile.freeze3.view.Freeze3Fragment
import bramerex.ru.zalvitix.modules.profile.membership_details.model.entity.MembershipDetail
import bramerex.ru.zalvitix.modules.profile.my_family.view.MyFamilyFragment
import bramerex.ru.zalvitix.fcm.FcmTokenManager
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.screens.new_more.NewMoreScreen
import bramerex.ru.zalvitix.user.User
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.util.Locale
import kotlin.reflect.KClass

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProfileTest {

    /**
     * The first access signs in and launches, so any test touching activity, screen() or open()
     * starts as a signed-in client.
     */
    private val activity by lazy { AppRun.signIn(); AppRun.launch() }
    private fun screen(): Fragment = AppRun.shownFragment(activity)!!
    private fun texts() = AppRun.texts(screen().requireView())
    /**
     * Puts the current texts into the failure message so a mismatch shows what was actually on
     * screen.
     */
    private fun see(vararg t: String) = assertTrue("${texts()}", AppRun.settle { texts().containsAll(t.toList()) })
    private fun <T : View> v(id: Int): T = screen().requireView().findViewById(id)
    /**
     * Runs the action first, then asserts that the shown fragment becomes an instance of f.
     */
    private fun open(f: KClass<*>, go: () -> Unit) = go().also { assertTrue(AppRun.settle { f.isInstance(screen()) }) }
    private fun openAccount() = open(AccountFragment2::class) { activity.navigator.changeFragment(AccountFragment2()) }
    private fun me() = AppRun.backend.state.getAsJsonObject("client")
    /**
     * Searches only the currently attached children; first throws NoSuchElementException when no
     * attached row contains the text.
     */
    private fun row(text: String, id: Int = R.id.recyclerView) =
        v<RecyclerView>(id).let { l -> (0 until l.childCount).map(l::getChildAt).first { text in AppRun.texts(it) } }
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun dialogText() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    /**
     * Presses the positive button of the latest dialog, then settles so the confirmed action can
     * complete.
     */
    private fun yes() = dialog().getButton(BUTTON_POSITIVE).performClick().also { AppRun.settle(300) }

    @Test
    fun accountRowsOpenTheirScreensAndExitSignsOut() {
        Settings.DESIGN = TypeDesign.SURGUT
        // The design is reset in finally so a failing navigation cannot leak SURGUT into later
        // tests; the later checks run on the screen opened under SURGUT.
        try { open(AccountFragment2::class) { activity.navigator.navigateToAccount() } } finally { Settings.DESIGN = TypeDesign.DEFAULT }
        see("Анна Смирнова", "Бонусы", "3 300 ₽", "5 000 ₽", "750 ƀ", "Мои услуги", "Ольга Иванова")
        val back = { activity.onBackPressed(); AppRun.settle { screen() is AccountFragment2 } }
        // Each row must open its own screen, and back() returns to the account screen before the
        // next row is tried.
        mapOf("Задолженности" to DebtsFragment::class, "Моя семья" to MyFamilyFragment::class,
            "Клубные карты" to ClubCardsFragment::class, "История посещений" to HistoryOfLessonsAndVisitsFragment::class)
            .forEach { (text, f) -> open(f) { row(text).performClick() }; back() }
        // The settings screen is reached through the last child of the toolbar.
        open(AccountSettingsFragment::class) { v<ViewGroup>(R.id.baseToolbar).run { getChildAt(childCount - 1) }.performClick() }
        back()
        row("Ольга Иванова").performClick()
        // The contact row starts an activity with a tel: URI built from the contact's number.
        assertEquals("tel:79037770011", shadowOf(activity).nextStartedActivity.dataString)
        // Signing out needs the confirmation dialog. After confirming, the user is
        // unauthenticated, the stored token is empty and the more-screen is shown.
        row("Выйти").performClick(); AppRun.settle(300)
        assertEquals("Вы действительно хотите выйти?", dialogText())
        yes()
        assertTrue(AppRun.settle { screen() is NewMoreScreen })
        assertFalse(User.getInstance().isAuthenticated)
        assertEquals("", CookieManager(activity).loadToken())
    }

    @Test
    fun purchasedServicesListTheClientsServices() {
        openAccount()
        open(PurchasedServicesFragment::class) { row("Мои услуги").performClick() }
        // Expects the validity date 90 days from today, formatted by date() below.
        see("Персональные тренировки (10)", "Active", "Осталось: 6", "Действует до ${date(90)}", "Полотенце")
    }

    @Test
    fun accountSettingsSwitchFollowsTheBackendAndExitLeavesAsGuest() {
        val settings = { open(AccountSettingsFragment::class) { activity.navigator.changeFragment(AccountSettingsFragment()) } }
        // Waits until the switch exists before fetching it, because the settings view may not have
        // rendered it yet.
        val switch = { AppRun.settle { screen().view?.findViewById<View>(R.id.advAgreementSwitch) != null }; v<SwitchCompat>(R.id.advAgreementSwitch) }
        settings()
        assertTrue(switch().isChecked)
        switch().performClick()
        // Toggling the switch writes the new advertising_agreement value to the backend.
        assertTrue(AppRun.settle { !me()["advertising_agreement"].asBoolean })
        v<View>(R.id.exitButton).performClick()
        assertTrue(AppRun.settle { screen() is NewMoreScreen })
        assertEquals("", CookieManager(activity).loadToken())
        // Exiting leaves a single back-stack entry.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        val devices = AppRun.backend.state.getAsJsonObject("devices")
        // The device entry keyed by the FCM deviceId must be marked signed out.
        assertTrue(AppRun.settle { devices.getAsJsonObject(FcmTokenManager.getInstance().deviceId)?.get("signed_in")?.asBoolean == false })
        settings()
        assertFalse(switch().isChecked) // a guest's status request fails
        // Rx errors that reach the global handler are collected rather than thrown, so the offline
        // exit below can be checked for them; RxJavaPlugins.reset() in finally restores the
        // default handler.
        val errors = mutableListOf<Throwable>()
        RxJavaPlugins.setErrorHandler { errors += it }
        try {
            AppRun.signIn(); settings()
            // The backend is shut down before pressing exit, so the exit runs while every request
            // fails.
            AppRun.backend.shutdown()
            v<View>(R.id.exitButton).performClick()
            assertTrue(AppRun.settle { screen() is NewMoreScreen })
            AppRun.settle(1000)
            assertEquals(listOf<Throwable>(), errors) // leaving offline is no crash
        } finally { RxJavaPlugins.reset() }
    }

    @Test
    fun debtsArePaidTickedOrAllAndNoneShowsNoDebt() {
        open(DebtsFragment::class) { activity.navigator.navigate(200) }
        see("Персональная тренировка", "Аренда шкафчика", "Оплатить 3 300 ₽")
        // Ticking the 2500 row changes the pay button from the 3300 total to 2500, and the
        // pre-payment screen then carries only that debt.
        row("2 500 ₽", R.id.debtsRecyclerView).performClick()
        see("Оплатить 2 500 ₽")
        open(PrePaymentFragment::class) { v<View>(R.id.payButton).performClick() }
        see("Персональная тренировка", "2500.0 ₽")
        // Clearing the debts and hiding the pay-all button must show the no-debts text with the
        // pay button hidden.
        me().add("debts", JsonArray())
        Settings.HIDE_PAY_ALL_DEBTS_BUTTON = true
        try { open(DebtsFragment::class) { activity.navigator.navigate(200) } } finally { Settings.HIDE_PAY_ALL_DEBTS_BUTTON = false }
        see("Задолженностей нет")
        assertFalse(v<View>(R.id.payButton).isShown)
    }

    @Test
    fun depositCardsLoadTheirTransactionsAndReplenish() {
        // Adds a bonus deposit with one transaction so the bonus-accounts row has a card to show.
        me().getAsJsonArray("deposits").add(JsonParser.parseString(
            """{"id":"d5","name":"Бонусы клуба","bonus":true,"transactions":[{"date":"2026-12-01","name":"За визит","amount":50}]}"""))
        openAccount()
        open(DepositFragment2::class) { row("Лицевой счёт").performClick() }
        // The first card lists a top-up dated ten days ago in long Russian date format, plus a
        // purchase, with signed amounts.
        see("Лицевой счёт", SimpleDateFormat("d MMMM yyyy", Locale("ru")).format(java.sql.Date.valueOf(LocalDate.now().minusDays(10))), "Пополнение счёта", "+10000.0 ₽", "Персональные тренировки (10)", "-5000.0 ₽")
        // Scrolling to the second card shows the other deposit with its empty-operations text.
        v<RecyclerView>(R.id.rvBills).smoothScrollToPosition(1)
        see("Депозит клуба Север", "Операций пока нет")
        open(PaymentFragment::class) { v<View>(R.id.btnReplenishAccount).performClick() }
        openAccount()
        open(DepositFragment2::class) { row("Бонусные счета").performClick() }
        see("За визит") // a bonus list starts at its last card
        // Bonus cards hide the replenish button.
        assertFalse(v<View>(R.id.btnReplenishAccount).isShown)
    }

    @Test
    fun myFamilySwitchesToAnotherAccount() {
        open(MyFamilyFragment::class) { activity.navigator.navigate(202) }
        see("Анна", "Иван")
        // The current account Анна is listed before Иван.
        assertTrue(texts().indexOf("Анна") < texts().indexOf("Иван"))
        val button = v<View>(R.id.switchBtn)
        // The switch button stays disabled while the current account's card is selected, and
        // becomes enabled only after scrolling to Иван.
        assertFalse(button.isEnabled)
        v<RecyclerView>(R.id.usersRV).smoothScrollToPosition(1)
        assertTrue(AppRun.settle { button.isEnabled })
        button.performClick()
        assertTrue(AppRun.settle { User.getInstance().name == "Иван" })
        assertFalse(button.isEnabled)
        // Switching stores the other account's token and makes Иван the current User, so the
        // account screen then shows his totals.
        assertEquals("token=s1002", CookieManager(activity).loadToken())
        openAccount()
        see("Иван Смирнов", "1 200 ₽")
    }

    private fun freeze(): MaterialCalendarView {
        // The screen renders this detail as "30/30", an active status and a seven-day minimum, as
        // the check on the next line expects.
        open(Freeze3Fragment::class) { activity.navigator.changeFragment(Freeze3Fragment.newInstance(MembershipDetail("m1", "", "Active", 30, 30, 7))) }
        see("30/30", "Активна", "Минимальный срок заморозки: 7 дн.")
        return v(R.id.mcvCalendar)
    }

    private fun day(plus: Long) = LocalDate.now().plusDays(plus).let { CalendarDay.from(it.year, it.monthValue, it.dayOfMonth) }
    /**
     * Formats as day.month.year with two-digit day and month, e.g. the 5th of March 2026 gives
     * "05.03.2026".
     */
    private fun date(plus: Long) = LocalDate.now().plusDays(plus).let { "%02d.%02d.%d".format(it.dayOfMonth, it.monthValue, it.year) }
    private fun clickFreeze() = v<View>(R.id.freezeButton).performClick().also { AppRun.settle(300) }

    @Test
    fun freezingARangeFreezesTheCard() {
        // Days 1 to 7 inclusive make a seven-day freeze, which leaves the membership's freeze
        // balance at 30 - 7 = 23.
        freeze().selectRange(day(1), day(7))
        clickFreeze()
        assertEquals("Карта будет заморожена с ${date(1)} по ${date(7)}", dialogText())
        yes()
        see("Заморожена")
        val m1 = me().getAsJsonArray("memberships")[0].asJsonObject
        assertEquals("Frozen", m1["status"].asString)
        assertEquals(23, m1["freezeBalance"].asInt)
    }

    @Test
    fun freezeChecksTheDatesAndShowsTheBackendError() {
        val calendar = freeze()
        // The checks run in order: no dates, then 1..6 below the seven-day minimum, then a broken
        // range after a single day is clicked.
        clickFreeze()
        assertEquals("Не выбраны даты заморозки", dialogText())
        calendar.selectRange(day(1), day(6))
        clickFreeze()
        assertEquals("Нельзя заморозить карту меньше чем на 7 дн.", dialogText())
        calendar.selectRange(day(1), day(7))
        calendar.onDateClicked(day(3), true)
        clickFreeze()
        assertEquals("Выберите первый и последний день заморозки", dialogText())
        calendar.selectRange(day(1), day(31)) // more than the 30 days left
        clickFreeze(); yes()
        // The 31-day range passes the screen's own checks, so only the backend refuses it and the
        // generic error appears.
        assertTrue(AppRun.settle { dialogText() == "Что-то пошло не так. Попробуйте позже" })
    }
}

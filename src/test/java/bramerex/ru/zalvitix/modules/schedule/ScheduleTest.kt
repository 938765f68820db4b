/*
 * Covers the timetable, lesson descriptions, sign-up and cancelling for the client and family,
 * lesson clients and personal lessons under Robolectric, using AppRun's backend whose JSON lessons
 * the tests read and edit. start() optionally removes the client's family and signs in before
 * forcing the lazy activity, so edits made before start() are present on first load. Interaction
 * goes by visible text. find() and view() walk only shown views, click() climbs to the nearest
 * clickable ancestor, and row() scrolls a RecyclerView item by item until a row holds the text.
 * The filter singletons and the community flag are global, so reset() clears them after each test.
 */
package bramerex.ru.zalvitix.modules.schedule

import android.content.DialogInterface.BUTTON_POSITIVE
import android.net.ConnectivityManager
import android.os.Parcel
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.TypeDesign
import bramerex.ru.zalvitix.app.community.CommunitySettings
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.backend.AppRun
import bramerex.ru.zalvitix.modules.chat.chat.view.ChatFragment
import bramerex.ru.zalvitix.modules.payment.pre_payment.view.PrePaymentFragment
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.view.FamilySubscribeFragment
import bramerex.ru.zalvitix.modules.schedule.lesson_description.view.LessonDescriptionFragment2
import bramerex.ru.zalvitix.modules.schedule.personal_lesson_description.view.PersonalLessonDescriptionFragment
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.filter2.view.FilterFragment
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.flow_storage.FilterFlowStorage
import bramerex.ru.zalvitix.modules.schedule.timetable.filter.old.model.Filter
import bramerex.ru.zalvitix.modules.schedule.timetable.view.*
import bramerex.ru.zalvitix.modules.team.coach.view.CoachFragment
import bramerex.ru.zalvitix.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreen
import bramerex.ru.zalvitix.screens.client_community_screen.ClientCommunityScreen
import bramerex.ru.zalvitix.screens.client_community_screen.dto.ClientDtoParcel
import bramerex.ru.zalvitix.screens.client_community_screen.trainings_bottom_sheet.ClientTrainingsBottomSheet
import bramerex.ru.zalvitix.screens.group_lesson_clients_screen.GroupLessonClientsScreen
import com.zalvitix.kmm.data.client_lessons.entity.*
import com.zalvitix.kmm.design_system.items.HeaderItem2
import com.zalvitix.kmm.screens.client_description_screen.mapper.ClientDescreptionScreenMapper
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ScheduleTest {

    /**
     * Launches without signing in; only start() decides whether a sign-in happens first.
     */
    private val a by lazy { AppRun.launch() }
    private val state get() = AppRun.backend.state

    private fun start(signIn: Boolean = true, family: Boolean = true) {
        // The family must be removed before launch, because the client data is loaded when the
        // activity starts.
        if (!family) state.getAsJsonObject("client").remove("family")
        if (signIn) AppRun.signIn()
        // Reading the lazy property is what launches the activity.
        a
    }

    @After
    fun reset() {
        Filter.getInstance().filter = null
        FilterFlowStorage.setFilterCopy(null)
        CommunitySettings.SHOW_CLIENTS_GROUP_LESSON = false
    }

    /**
     * Wraps AppRun.settle with a larger argument than the 300 used for clicks, for flows that load
     * over the network.
     */
    private fun until(done: () -> Boolean) = AppRun.settle(5000, done)
    private fun shown(): Fragment = AppRun.shownFragment(a)!!
    private fun texts(v: View = shown().requireView()) = AppRun.texts(v)
    /**
     * Throws NoSuchElementException when no lesson in the state has that appointment_id.
     */
    private fun lesson(id: String) = state.getAsJsonArray("lessons").map { it.asJsonObject }.first { it["appointment_id"].asString == id }
    private fun clients(id: String) = lesson(id).getAsJsonArray("clients").map { it.asString }
    /**
     * Checks the manager's fragments newest first and descends into each one's child manager, so
     * dialogs and nested fragments are found too; returns null when none matches.
     */
    private fun <T : Fragment> frag(c: Class<T>, fm: FragmentManager = a.supportFragmentManager): T? =
        fm.fragments.reversed().firstNotNullOfOrNull { f -> c.takeIf { it.isInstance(f) }?.cast(f) ?: frag(c, f.childFragmentManager) }

    private fun day(n: Int): TimeTableDayFragment {
        a.navigator.navigateToSchedule()
        until { shown() is TimeTableFragment }
        shown().requireView().findViewById<ViewPager>(R.id.timetableViewPager).currentItem = n
        var d: TimeTableDayFragment? = null
        // Picks the resumed day fragment among those the pager has created, then waits below until
        // its view has rendered some text.
        until { d = shown().childFragmentManager.fragments.filterIsInstance<TimeTableDayFragment>().firstOrNull { it.isResumed }; d != null }
        until { texts(d!!.requireView()).isNotEmpty() }
        return d!!
    }

    private fun row(rv: RecyclerView, text: String): View {
        // Scrolls to each adapter position in turn, because only attached rows can be searched;
        // the first attached row holding the text wins.
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i); AppRun.settle(30)
            (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { view(it, text) != null }?.let { return it }
        }
        // Reached only after every position has been tried without a match.
        throw AssertionError("no row $text")
    }
    private fun row(f: Fragment, text: String) = row(f.requireView().findViewById<RecyclerView>(R.id.lessonsRecyclerView), text)
    /**
     * Filter chips live in recyclerView2; the chip is located first, then clicked by its text
     * inside that row.
     */
    private fun chip(text: String) = click(text, row(shown().requireView().findViewById<RecyclerView>(R.id.recyclerView2), text))

    /**
     * Depth-first and pre-order; a hidden view prunes its whole subtree, so text on invisible rows
     * is never matched.
     */
    private fun find(v: View, p: (View) -> Boolean): View? = if (!v.isShown) null else if (p(v)) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), p) } }
    /**
     * Matches by prefix, so "500" finds "500 ₽", and the first match in tree order wins.
     */
    private fun view(root: View, text: String) = find(root) { it is TextView && it.text.startsWith(text) }
    /**
     * Searches the whole window for an ImageView whose drawable was created from the resource. The
     * !! throws when the icon is not on screen.
     */
    private fun icon(res: Int) = find(a.window.decorView) { v -> (v as? ImageView)?.drawable?.let { shadowOf(it).createdFromResId } == res }!!

    /** Clicks the clickable view holding [text]. */
    private fun click(text: String, root: View = shown().requireView()) {
        var v = view(root, text) ?: throw AssertionError("no $text in ${texts(root)}")
        // Climbs until an ancestor has a click listener; reaching a parent that is not a View
        // fails with a cast error.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        AppRun.settle(300)
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun confirm() = dialog().getButton(BUTTON_POSITIVE).performClick()

    private fun openLesson(day: Int, name: String, button: String) {
        row(day(day), name).performClick()
        // The expected button label doubles as a check of the lesson's state in the description
        // screen.
        assertTrue(until { shown() is LessonDescriptionFragment2 && texts().any { it.startsWith(button) } })
    }

    @Test
    fun timetableDayShowsItsLessonsAndOpensOne() {
        Settings.DESIGN = TypeDesign.SURGUT
        // These times and the trainer change are set before start() so the first load already
        // carries them; with them, exactly one visible row shows the replace icon.
        lesson("g4").apply { addProperty("start_time", "23:58"); addProperty("end_time", "00:01"); addProperty("trainer_change", true); addProperty("new_trainer_id", "c1") }
        start()
        val d = day(0)
        assertTrue("Занятие завершено" in AppRun.texts(row(d, "Утренняя зарядка")))
        assertFalse("Занятие завершено" in AppRun.texts(row(d, "Вечерний стретчинг")))
        val rv = d.requireView().findViewById<RecyclerView>(R.id.lessonsRecyclerView)
        // Counts visible replace icons among the attached rows only.
        fun replaced() = (0 until rv.childCount).mapNotNull { rv.getChildAt(it).findViewById<View>(R.id.replaceImg) }.count { it.isShown }
        assertEquals(1, replaced())
        lesson("g4").addProperty("trainer_change", false)
        // Reloads the day after the state edit so the rows rebind.
        d.requestData()
        assertTrue(until { replaced() == 0 }) // the recycled rows hide the replace icon again
        // Clicking the cancelled lesson must not navigate, so the timetable stays shown.
        row(d, "Аквааэробика").apply { assertTrue("Занятие отменено" in AppRun.texts(this)) }.performClick()
        AppRun.settle(300)
        assertTrue(shown() is TimeTableFragment)
        row(d, "Вечерний стретчинг").performClick()
        assertTrue(until { shown() is LessonDescriptionFragment2 && "Вечерний стретчинг" in texts() })
    }

    @Test
    fun timetableShowsItsMessagesAndAGuestIsAskedToSignIn() {
        CommunitySettings.SHOW_CLIENTS_GROUP_LESSON = true
        start(signIn = false)
        // Runs as a guest. Day 6 has no schedule, and a filter on a trainer nobody has yields the
        // nothing-found text.
        assertTrue("Расписание на этот день не составлено" in texts(day(6).requireView()))
        Filter.getInstance().filter = Filter().apply { trainers.add("Никто") }
        assertTrue("По выбранному фильтру ничего не найдено" in texts(day(0).requireView()))
        Filter.getInstance().filter = null
        openLesson(1, "Пилатес", "Записаться")
        // With the community flag on, a guest sees a sign-in prompt in place of the participants
        // list.
        assertTrue("Авторизуйтесь для просмотра участников" in texts())
        // Dropping the active network makes the day show the no-connection text.
        shadowOf(a.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertTrue("Нет подключения к интернету" in texts(day(0).requireView()))
    }

    @Test
    fun filterNarrowsTheDaysAndIsSavedAsACopy() {
        start()
        assertTrue("Бокс" in texts(day(1).requireView()))
        icon(R.drawable.ic_filter).performClick()
        assertTrue(until { shown() is FilterFragment })
        chip("Елена Волкова")
        click("Применить")
        // Filtering by that trainer keeps Пилатес on day 1 and drops Бокс.
        assertEquals(listOf("Пилатес"), texts(day(1).requireView()).filter { it == "Бокс" || it == "Пилатес" })
        icon(R.drawable.ic_filter_active).performClick()
        until { shown() is FilterFragment }
        // Ticking a second trainer and leaving with back, without applying, must leave the applied
        // filter unchanged.
        chip("Дмитрий Орлов")
        a.onBackPressed()
        assertEquals(setOf("Елена Волкова"), Filter.applied()!!.trainers)
    }

    @Test
    fun signingUpTakesAPlaceAndCancellingGivesItBack() {
        start(family = false)
        openLesson(1, "Пилатес", "Записаться")
        click("Записаться")
        // Client 1001 is added to g5's clients on sign-up and removed again once the cancellation
        // is confirmed.
        assertTrue(until { "Отменить запись" in texts() && "1001" in clients("g5") })
        click("Отменить запись")
        confirm()
        assertTrue(until { "Записаться" in texts() && "1001" !in clients("g5") })
        lesson("g5").getAsJsonArray("clients").add("1001")
        // Adds the client back directly in state, then calls the refresh listener through its
        // private field so the screen reloads without a swipe gesture.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(shown().requireView().findViewById(R.id.swipeRefresh), "mListener").onRefresh()
        assertTrue(until { "Отменить запись" in texts() })
    }

    @Test
    fun theButtonFollowsTheLessonStateAndItsActionsOpenTheirScreens() {
        start(family = false)
        openLesson(0, "Утренняя зарядка", "Занятие завершено")
        // The button label follows each lesson's state: finished, full, no sign-up needed, or buy
        // for 500.
        openLesson(2, "Функциональный тренинг", "Нет мест")
        openLesson(5, "Сайкл", "Запись не требуется")
        openLesson(1, "Бокс", "Купить за 500")
        // The share icon starts a chooser, and the calendar icon starts an event insert titled
        // with the lesson name.
        icon(R.drawable.ic_add_friend).performClick()
        assertTrue(shadowOf(a).nextStartedActivity.toString().contains("CHOOSER"))
        icon(R.drawable.ic_calendar_2).performClick()
        assertEquals("Бокс", shadowOf(a).nextStartedActivity.getStringExtra(CalendarContract.Events.TITLE))
        click("Сергей Ким")
        assertTrue(until { shown() is CoachFragment })
        openLesson(1, "Бокс", "Купить за 500")
        click("Купить за 500")
        assertTrue(until { shown() is PrePaymentFragment })
        openLesson(1, "Бокс", "Купить за 500")
        (shown() as LessonDescriptionFragment2).getPresenter().writeToChatClicked()
        assertTrue(until { shown() is ChatFragment && texts().any { "«Бокс»" in it } })
    }

    private fun familyRow(name: String = "Иван Смирнов"): View {
        var f: FamilySubscribeFragment? = null
        // The family dialog may sit in a child manager, so frag() searches every level; the wait
        // lasts until the wanted name has rendered.
        assertTrue(until { f = frag(FamilySubscribeFragment::class.java); f?.view?.let { name in texts(it) } == true })
        var v = view(f!!.requireView(), name)!!
        // Climbs to the RecyclerView's direct child so the name and its button are searched within
        // one row.
        while (v.parent !is RecyclerView) v = v.parent as View
        return v
    }

    @Test
    fun familySignUpChangesEachAccountsBooking() {
        start()
        openLesson(1, "Пилатес", "Записать")
        click("Записать")
        val ivan = familyRow()
        assertTrue(until { view(ivan, "Записаться") != null })
        click("Записаться", ivan)
        // Signing Иван up adds client 1002 to g5, and cancelling removes him.
        assertTrue(until { "Отменить" in texts(ivan) && "1002" in clients("g5") })
        click("Отменить", ivan)
        assertTrue(until { "Записаться" in texts(ivan) && "1002" !in clients("g5") })
        openLesson(1, "Бокс", "Записать")
        click("Записать")
        val ivan2 = familyRow()
        // For the paid lesson the family row shows a price, and clicking it opens pre-payment.
        assertTrue(until { view(ivan2, "500 ₽") != null })
        click("500", ivan2)
        assertTrue(until { shown() is PrePaymentFragment })
        openLesson(1, "Бокс", "Записать")
        click("Сергей Ким")
        assertTrue(until { shown() is CoachFragment })
        AppRun.settle(1000)
        // From the coach page the enroll icon opens the same family list, and choosing a member
        // leads to the personal-lesson request screen.
        shown().requireView().findViewById<View>(R.id.enrollIconButton).performClick()
        click("Записаться", familyRow())
        assertTrue(until { shown() is ApplyForPersonalLessonScreen })
    }

    @Test
    fun familySignUpFailuresFreeTheButtonAndAreShown() {
        start()
        openLesson(1, "Пилатес", "Записать")
        val g5 = lesson("g5")
        // The lesson is removed from state after its page has opened, so the family dialog's
        // sign-up button must end up disabled.
        state.getAsJsonArray("lessons").remove(g5)
        click("Записать")
        val ivan = familyRow()
        assertTrue(until { view(ivan, "Записаться")?.let { !(it.parent as View).isEnabled } == true })
        state.getAsJsonArray("lessons").add(g5)
        openLesson(1, "Пилатес", "Записать")
        click("Записать")
        val ivan2 = familyRow()
        assertTrue(until { view(ivan2, "Записаться") != null })
        click("Записаться", ivan2)
        assertTrue(until { view(ivan2, "Отменить") != null })
        // True only while a showing AlertDialog carries the common error message.
        fun failed() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text == a.getString(R.string.common_error_message)
        // With the backend down, cancelling keeps Иван's row on its cancel label and signing Анна
        // up keeps hers on sign-up, each with the error dialog.
        AppRun.backend.shutdown()
        click("Отменить", ivan2)
        assertTrue(until { view(ivan2, "Отменить") != null && failed() })
        dialog().dismiss()
        val anna = familyRow("Анна Смирнова")
        click("Записаться", anna)
        assertTrue(until { view(anna, "Записаться") != null && failed() })
    }

    @Test
    fun lessonClientsOpenAClientsPageWithTheirLessons() {
        CommunitySettings.SHOW_CLIENTS_GROUP_LESSON = true
        start()
        openLesson(1, "Пилатес", "Записать")
        assertTrue(until { shown().requireView().findViewById<View>(R.id.recordedClientsView).isShown })
        click("Записались:")
        assertTrue(until { shown() is GroupLessonClientsScreen && texts().containsAll(listOf("Мария", "Ирина")) })
        click("Мария")
        assertTrue(until { shown() is ClientCommunityScreen && texts().containsAll(listOf("Мария Петрова", "Активный", "Йога", "Пилатес")) })
        // Shows the bottom sheet directly from a parcel and expects the client's full name in it.
        ClientTrainingsBottomSheet.newInstance(ClientDtoParcel("2001", "Мария", "Петрова", "", "Активный", "", false)).show(a.supportFragmentManager, null)
        assertTrue(until { frag(ClientTrainingsBottomSheet::class.java)?.view?.let { "Мария Петрова" in texts(it) } == true })
    }

    @Test
    fun personalLessonIsCancelledAtTheStandIn() {
        // Frees lesson g9 and renames the second personal entry so both personal items can be
        // found by their text.
        lesson("g9").getAsJsonArray("clients").remove(0)
        val personal = state.getAsJsonArray("personal_lessons")
        personal[1].asJsonObject.addProperty("name", "Заявка к тренеру")
        start()
        until { "Персональная тренировка" in texts() }
        click("Персональная тренировка")
        assertTrue(until { shown() is PersonalLessonDescriptionFragment })
        click("Отменить тренировку")
        confirm()
        // Cancelling must remove the first personal entry, leaving p2 first, and leave the
        // description screen.
        assertTrue(until { personal[0].asJsonObject["appointment_id"].asString == "p2" && shown() !is PersonalLessonDescriptionFragment })
        a.navigator.navigateToMainScreen()
        until { "Заявка к тренеру" in texts() }
        click("Заявка к тренеру")
        until { shown() is PersonalLessonDescriptionFragment }
        // The entry is removed from state before confirming, so the cancel request fails with its
        // error message.
        personal.remove(0)
        click("Отменить заявку")
        confirm()
        assertTrue(until { dialog().findViewById<TextView>(android.R.id.message)?.text == "Не удалось отменить занятие" })
        click("Елена")
        assertTrue(until { shown() is CoachFragment })
    }

    @Test
    fun clientLessonsAreGroupedByDateAndTimeAndTheClientParcels() {
        // Builds a lesson whose name, as the expected list shows, is the date and start time
        // joined by a space.
        fun l(date: String, start: String, type: String = "Group") =
            ClientLesson(CoachData(), "", "", 0, "$date $start", date, "", start, "", true, "", false, "", type)
        val list = ClientDescreptionScreenMapper().prepareList(listOf(l("2026-01-02", "10:00"), l("2026-01-01", "18:00"),
            l("2026-01-02", "09:00"), l("2026-01-01", "12:00", "Personal")))
        // Dates come out ascending, each followed by its lessons in time order. The Personal
        // lesson appears in neither headers nor names.
        assertEquals(listOf("2026-01-01", "2026-01-01 18:00", "2026-01-02", "2026-01-02 09:00", "2026-01-02 10:00"),
            list.mapNotNull { (it as? HeaderItem2)?.description ?: (it as? ClientLesson)?.name })
        // Both a null and a false paid value must survive a parcel write and read as an equal
        // object.
        for (paid in listOf(null, false)) {
            val c = ClientDtoParcel("1", "Мария", null, "7", "Активный", "", paid)
            val p = Parcel.obtain().apply { c.writeToParcel(this, 0); setDataPosition(0) }
            assertEquals(c, ClientDtoParcel.createFromParcel(p))
        }
    }
}

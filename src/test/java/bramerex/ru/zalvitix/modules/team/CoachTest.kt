/*
 * Drives the coach profile screen inside the launched bottom-navigation activity against the
 * backend state held by AppRun, and checks what the screen shows and where its buttons lead. Each
 * test starts from openCoach. It can sign in first. It then launches the activity and reaches the
 * coach page either directly or through a rate_trainer deep link. Finally it waits until the shown
 * fragment carries the requested coachId. Tests then change TeamSettings flags or the client JSON,
 * click views by id and wait for the expected fragment, dialog message or stored backend value.
 * reset puts the static flags and the picked client back after every test, so no test sees
 * another's changes.
 */
package bramerex.ru.zalvitix.modules.team

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.DeepLinkHandler
import bramerex.ru.zalvitix.app.menu.view.BottomNavigationBarActivity
import bramerex.ru.zalvitix.backend.AppRun
import bramerex.ru.zalvitix.blocks.select_trainer_service_for_appointment.SelectTrainerServiceBlock
import bramerex.ru.zalvitix.modules.chat.chat.view.ChatFragment
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.view.FamilySubscribeFragment
import bramerex.ru.zalvitix.modules.search_client.model.flow_storage.SearchClientFlowStorage
import bramerex.ru.zalvitix.modules.search_client.view.SearchClientFragment
import bramerex.ru.zalvitix.modules.team.coach.view.CoachFragment
import bramerex.ru.zalvitix.modules.team.coach_services.view.CoachServicesFragment
import bramerex.ru.zalvitix.modules.team.team.TeamSettings
import bramerex.ru.zalvitix.screens.apply_for_personal_lesson.ApplyForPersonalLessonScreen
import bramerex.ru.zalvitix.screens.apply_for_personal_lesson.TrainerServicesScreen
import bramerex.ru.zalvitix.ui.FlowBottomSheetDialogFragment
import bramerex.ru.zalvitix.ui.components.views.RoundedTextView
import bramerex.ru.zalvitix.modules.profile.login.view.SmsLoginFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CoachTest {

    private lateinit var activity: BottomNavigationBarActivity
    /**
     * Throws a NullPointerException if AppRun.shownFragment returns null, so callers wait for a
     * screen before using it.
     */
    private fun shown() = AppRun.shownFragment(activity)!!
    /**
     * The default argument is evaluated on each call, so inside a settle predicate texts()
     * re-reads whichever fragment is shown at that moment.
     */
    private fun texts(f: Fragment = shown()) = AppRun.texts(f.requireView())
    /**
     * Gson returns the stored object itself, so remove and addProperty on it edit the backend
     * state in place for later requests.
     */
    private fun me() = AppRun.backend.state.getAsJsonObject("client")
    /**
     * Yields null while the latest dialog is not an AlertDialog or has no message view, which
     * keeps comparisons inside settle predicates false until the dialog appears.
     */
    private fun message() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text?.toString()
    /**
     * Content of the topmost flow bottom sheet: the first child fragment of the last
     * FlowBottomSheetDialogFragment, or null when no sheet is open.
     */
    private fun pullUp() = activity.supportFragmentManager.fragments.filterIsInstance<FlowBottomSheetDialogFragment>()
        .lastOrNull()?.childFragmentManager?.fragments?.firstOrNull()
    /**
     * Looks the id up in the currently shown fragment only, then calls settle(300) before the
     * caller checks the result.
     */
    private fun click(id: Int) { shown().requireView().findViewById<View>(id).performClick(); AppRun.settle(300) }

    /**
     * Depth-first search that tests the view itself before its children, in child order, and
     * returns the first instance of c. A non-matching leaf gives null.
     */
    private fun <T : View> find(v: View, c: Class<T>): T? = if (c.isInstance(v)) c.cast(v)
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), c) } }

    /**
     * With rate set, the page is reached through DeepLinkHandler and a rate_trainer URI instead of
     * direct navigation. Either way the call fails its assertion unless a CoachFragment with that
     * coachId ends up shown.
     */
    private fun openCoach(id: String, signIn: Boolean = true, rate: Boolean = false): CoachFragment {
        if (signIn) AppRun.signIn()
        activity = AppRun.launch()
        if (rate) DeepLinkHandler(activity.navigator).checkUri(Uri.parse("zalvitix://rate_trainer/$id"))
        else activity.navigator.changeFragment(CoachFragment.newInstance(id, false))
        // The safe-call chain keeps the predicate false while a different fragment is shown or the
        // coach has not been loaded yet.
        assertTrue(AppRun.settle { (AppRun.shownFragment(activity) as? CoachFragment)?.coach?.coachId == id })
        AppRun.settle(300)
        return shown() as CoachFragment
    }

    /**
     * Static settings survive between tests in the same process, so every flag changed by a test
     * is restored here.
     */
    @After
    fun reset() {
        TeamSettings.SHOW_RATING = true
        TeamSettings.SHOW_TRAINER_CHAT_BUTTON = true
        TeamSettings.SHOW_SERVICES_BUTTON = true
        TeamSettings.CLIENT_CAN_ENROLL_TO_COACH = true
        TeamSettings.COACH_APPOINTMENT_THROUGH_CHAT = false
        // Clears the client handed back by clientSearchListsMatchesAndHandsThePickedOneBack.
        SearchClientFlowStorage.instance.client = null
    }

    @Test
    fun coachPageShowsTheCoachAndEnrollOpensTheSignUpWithHisService() {
        // Without the family entry, enroll goes straight to the personal-lesson sign-up. In
        // enrollGoesToLoginFamilySignUpOrChat the entry is kept and enroll opens
        // FamilySubscribeFragment instead.
        me().remove("family")
        val coach = openCoach("c2")
        assertTrue(texts().containsAll(listOf("Елена Волкова", "Инструктор групповых программ", "О тренере", "Йога, пилатес, стретчинг.", "Ежедневно 9:00-21:00")))
        // The image view carries the photo URL as a tag under key 0x7f0fff01.
        assertEquals("https://img.zalvitix.example/staff/c2.jpg", coach.requireView().findViewById<View>(R.id.image).getTag(0x7f0fff01))
        click(R.id.enrollIconButton)
        // The sign-up screen must already show the coach's service title, so the service is
        // preselected from the coach page.
        assertTrue(AppRun.settle { shown() is ApplyForPersonalLessonScreen && "Персональные тренировки (10)" in texts() })
    }

    @Test
    fun buttonsOpenServicesDialThePhoneAndChat() {
        val coach = openCoach("c1")
        assertTrue("4.5" in texts())
        val toolbar = coach.requireView().findViewById<Toolbar>(R.id.baseToolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it.javaClass == ImageView::class.java }.performClick()
        // Tapping it must start an activity whose data is a tel: URI with the coach's number.
        assertEquals("tel:+79035550101", shadowOf(activity).nextStartedActivity.data.toString())
        click(R.id.chatButton)
        assertTrue(AppRun.settle { shown() is ChatFragment })
        // Going back returns to the coach page, because click() looks ids up in the shown
        // fragment.
        activity.onBackPressed()
        AppRun.settle(300)
        click(R.id.servicesIconButton)
        assertTrue(shown() is CoachServicesFragment)
    }

    @Test
    fun chatWithACoachWithoutTheAppOrWithoutSessionGivesItsMessage() {
        // This coach is expected to have no app account, so chat only shows an explanatory dialog.
        openCoach("c3")
        click(R.id.chatButton)
        assertTrue(AppRun.settle { message() == "Тренер не пользуется приложением" })
        // Replacing the client's token makes the chat request for c1 fail with the generic error.
        // The same request opens the chat in buttonsOpenServicesDialThePhoneAndChat.
        me().addProperty("token", "gone")
        activity.navigator.changeFragment(CoachFragment.newInstance("c1", false))
        // Unlike openCoach, this navigation is followed by a fixed wait with no coachId check.
        AppRun.settle(800)
        click(R.id.chatButton)
        assertTrue(AppRun.settle { message() == "Не удалось выполнить это действие" })
    }

    @Test
    fun rateLinkOpensTheStarsWhichTheBackendKeeps() {
        openCoach("c2", rate = true)
        // The rate_trainer link opens a bottom sheet dialog on top of the coach page.
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertTrue(sheet.isShowing)
        // Both the star bar and the submit button are the first views of their class found
        // depth-first in the sheet's window.
        find(sheet.window!!.decorView, RatingBar::class.java)!!.rating = 4f
        find(sheet.window!!.decorView, Button::class.java)!!.performClick()
        assertTrue(AppRun.settle { !sheet.isShowing })
        // Reading the value from backend state rather than the UI shows that the chosen rating was
        // actually sent and stored for the second coach.
        assertEquals(4, AppRun.backend.state.getAsJsonArray("coaches")[1].asJsonObject
            .getAsJsonObject("ratings")["1001"].asInt)
    }

    @Test
    fun settingsHideRatingAndButtons() {
        // All four switches are off for this test only; reset turns them back on.
        TeamSettings.SHOW_RATING = false
        TeamSettings.SHOW_TRAINER_CHAT_BUTTON = false
        TeamSettings.SHOW_SERVICES_BUTTON = false
        TeamSettings.CLIENT_CAN_ENROLL_TO_COACH = false
        val coach = openCoach("c1")
        // The rating 4.5 shown for this coach in buttonsOpenServicesDialThePhoneAndChat must now
        // be absent while the name stays.
        assertTrue("Дмитрий Орлов" in texts() && "4.5" !in texts())
        listOf(R.id.chatButton, R.id.servicesIconButton, R.id.enrollIconButton)
            .forEach { assertEquals(View.GONE, coach.requireView().findViewById<View>(it).visibility) }
    }

    @Test
    fun enrollGoesToLoginFamilySignUpOrChat() {
        // A guest tapping enroll is sent to SMS login; click's own settle is enough, so no
        // predicate wait is used.
        openCoach("c1", signIn = false)
        click(R.id.enrollIconButton)
        assertTrue(shown() is SmsLoginFragment)
        // openCoach signs in and relaunches the activity, so each branch starts fresh.
        openCoach("c1")
        click(R.id.enrollIconButton)
        // The family choice opens in a flow bottom sheet rather than as the shown fragment, hence
        // pullUp().
        assertTrue(AppRun.settle { pullUp() is FamilySubscribeFragment })
        // With appointments through chat, the same enroll tap opens a chat instead of any sign-up.
        TeamSettings.COACH_APPOINTMENT_THROUGH_CHAT = true
        openCoach("c1")
        click(R.id.enrollIconButton)
        assertTrue(AppRun.settle { shown() is ChatFragment })
    }

    @Test
    fun signUpWithoutAServiceAsksToSelectOneWhichOpensTheChoice() {
        me().remove("family")
        openCoach("c3")
        click(R.id.enrollIconButton)
        // Coach c3 gives no preselected service, so the sign-up screen asks the user to choose
        // one.
        assertTrue(AppRun.settle { shown() is ApplyForPersonalLessonScreen && "Выберите услугу" in texts() })
        // The service selector is located by its block class and clicked as a whole.
        find(shown().requireView(), SelectTrainerServiceBlock::class.java)!!.performClick()
        assertTrue(AppRun.settle { pullUp() is TrainerServicesScreen })
    }

    @Test
    fun clientSearchListsMatchesAndHandsThePickedOneBack() {
        AppRun.signIn()
        activity = AppRun.launch()
        activity.navigator.openClientSearch()
        // The settle result is not asserted; the shown() call on the next line fails anyway if
        // nothing is displayed.
        AppRun.settle { shown() is SearchClientFragment }
        val screen = shown()
        val input = screen.requireView().findViewById<RoundedTextView>(R.id.searchClientEditText).editText
        input.setText("zzz")
        // Search results get a longer 3000 limit than other waits.
        assertTrue(AppRun.settle(3000) { "Ничего не найдено" in texts(screen) })
        // A lowercase fragment must match a capitalised name with a longer ending, e.g. "петров"
        // finds "Мария Петрова", and the row shows the phone number too.
        input.setText("петров")
        assertTrue(AppRun.settle(3000) { texts(screen).containsAll(listOf("Мария Петрова", "79260000001")) })
        val list = screen.requireView().findViewById<RecyclerView>(R.id.searchClientRecyclerView)
        // Tapping the first row stores that client in the SearchClientFlowStorage singleton and
        // leaves the search screen.
        list.getChildAt(0).performClick()
        AppRun.settle(300)
        assertEquals("2001", SearchClientFlowStorage.instance.client?.crmId)
        assertTrue(shown() !is SearchClientFragment)
    }
}

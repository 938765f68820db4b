/*
 * Drives the activity's navigator and identifies the resulting screen by the simple class name of
 * the shown fragment. It covers menu ids, every navigateTo entry, design and login-flow variants,
 * the return to a pending module, back-stack effects, pull-up sheets and dialogs, and the in-app
 * update flow. The activity is created lazily after signIn, so each test runs signed in on one
 * launched activity. Settings.DESIGN and Settings.LOGIN_FLOW are global, so reset puts them back
 * to DEFAULT and SMS after every test.
 */
package bramerex.ru.zalvitix.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.LoginFlow
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.TypeDesign
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.backend.AppRun
import bramerex.ru.zalvitix.modules.contacts.view.ContactsFragment
import bramerex.ru.zalvitix.modules.news_new.view.NewsFragment
import bramerex.ru.zalvitix.ui.FlowBottomSheetDialogFragment
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from

@RunWith(RobolectricTestRunner::class)
class NavigatorTest {
    /**
     * lazy runs signIn before launch, and only on first access; a test touches a, nav or count to
     * start the app.
     */
    private val a by lazy { AppRun.signIn(); AppRun.launch() }
    private val nav get() = a.navigator
    private fun shown() = AppRun.shownFragment(a)!!.javaClass.simpleName
    private fun count() = a.supportFragmentManager.backStackEntryCount

    /**
     * Runs the action, lets the app settle for 200, then compares the simple class name of the
     * shown fragment with the expected one.
     */
    private fun opens(screen: String, go: () -> Unit) {
        go(); AppRun.settle(200)
        assertEquals(screen, shown())
    }

    @After
    fun reset() {
        Settings.DESIGN = TypeDesign.DEFAULT
        Settings.LOGIN_FLOW = LoginFlow.SMS
    }

    /** The play store stand-in for the update check: a store that offers an update. */
    @Implements(AppUpdateManagerFactory::class)
    class StoreWithUpdate {
        companion object {
            /**
             * Holds the manager from the latest create call; reading it before any create throws,
             * because it is lateinit.
             */
            lateinit var store: FakeAppUpdateManager
            var completed = 0
            /**
             * Replaces the factory's create as a Robolectric shadow. Every manager it returns
             * reports an available update with version code 2 and counts its completeUpdate calls
             * in completed.
             */
            @Implementation @JvmStatic fun create(context: Context): AppUpdateManager = object : FakeAppUpdateManager(context) {
                override fun completeUpdate() = super.completeUpdate().also { completed++ }
            }.apply { setUpdateAvailable(2); store = this }
        }
    }

    @Test
    @Config(shadows = [StoreWithUpdate::class], instrumentedPackages = ["com.google.android.play.core.appupdate"])
    fun anAvailableUpdateStartsTheImmediateFlowAndCompletesOnOk() {
        // Touching a creates and launches the activity; settle then gives the update check time to
        // open the immediate flow.
        a.also { AppRun.settle() }
        assertTrue(StoreWithUpdate.store.isImmediateFlowVisible)
        // onActivityResult is invoked by reflection because it is protected on the activity; the
        // Intent argument is null.
        fun result(code: Int, ok: Int) = ReflectionHelpers.callInstanceMethod<Unit>(a, "onActivityResult",
            from(Int::class.java, code), from(Int::class.java, ok), from(Intent::class.java, null))
        // Trace: request 900 cancelled gives no completion, and request 901 with OK gives none
        // either. Only request 900 with RESULT_OK brings completed from 0 to 1.
        result(900, Activity.RESULT_CANCELED)
        result(901, Activity.RESULT_OK)
        assertEquals(0, StoreWithUpdate.completed)
        result(900, Activity.RESULT_OK)
        assertEquals(1, StoreWithUpdate.completed)
    }

    @Test
    fun eachMenuIdOpensItsScreenAndOthersAreIgnored() {
        // Menu id mapped to the expected screen class name. Each entry is opened in turn on the
        // same activity, so the back stack grows as it goes.
        mapOf(3 to "TimeTableFragment", 4 to "ContactsFragment", 5 to "PromotionsFragment3", 7 to "NotificationsFragment",
            10 to "NewsFragment", 15 to "ChatRoomFragment", 16 to "CategoriesFragment", 19 to "OnlineMaterialCategoriesFragment",
            20 to "DepartmentsFragment", 21 to "ScheduledLessonsFragment2", 31 to "OnlineRentaServiceFragment",
            34 to "ClubCardsFragment", 200 to "DebtsFragment", 201 to "PurchasedServicesFragment", 202 to "MyFamilyFragment",
            203 to "DepositFragment2", 204 to "HistoryOfLessonsAndVisitsFragment"
        ).forEach { (id, screen) -> opens(screen) { nav.navigate(id) } }
        val entries = count()
        // Id 204 has just opened the history screen. Id 6 must leave that screen shown and add no
        // back-stack entry.
        opens("HistoryOfLessonsAndVisitsFragment") { nav.navigate(6) }
        assertEquals(entries, count())
    }

    @Test
    fun eachNavigateToOpensItsScreenAndMoreAndAccountFollowTheDesign() {
        // Bound references call the navigator with no arguments; lambdas cover the calls that take
        // an argument.
        listOf<Pair<String, () -> Unit>>("NewsFragment" to nav::navigateToNews, "SelectClubFragment" to nav::navigateToChangeClub,
            "TeamFragment" to nav::navigateToTeam, "DepartmentsFragment" to nav::navigateToTeamDepartments,
            "NotificationsFragment" to nav::navigateToMessages, "OnlineMaterialCategoriesFragment" to nav::navigateToOnlineMaterials,
            "OnlineRentaServiceFragment" to nav::navigateToOnlineRentaService, "SearchClientFragment" to nav::openClientSearch,
            "AnalysisFragment" to nav::navigateToAnalysis, "UserInputDataFragment" to { nav.navigateToChangeProfile("edit") },
            "ChatRoomFragment" to nav::navigateToChat, "CategoriesFragment" to { nav.navigateToGoodsCategories("u1") },
            "GoodsCategoriesFragment" to nav::navigateToProductCategories, "ScheduledLessonsFragment2" to nav::navigateToScheduledLessons,
            "PersonalAppointmentFragment" to nav::navigateToPersonalAppointment, "ClubCardsFragment" to nav::navigateToClubCards,
            "QRCodeFragment" to nav::navigateToQRCode, "NotebookProgressFragment" to nav::navigateToNotebookProgress,
            "ContactsFragment" to nav::navigateToContacts, "PromotionsFragment3" to nav::navigateToPromotions,
            "TimeTableFragment" to nav::navigateToSchedule, "NewMoreScreen" to nav::navigateToMainScreen,
            "MoreFragment" to nav::navigateToMore, "AccountFragment" to nav::navigateToAccount
        ).forEach { (screen, go) -> opens(screen, go) }
        // Under the SURGUT design, More and Account open their "2" variants instead.
        Settings.DESIGN = TypeDesign.SURGUT
        opens("MoreFragment2", nav::navigateToMore)
        opens("AccountFragment2", nav::navigateToAccount)
    }

    @Test
    fun loginFollowsFlowAndDesignAndReturnsToTheWaitingModule() {
        // Opening Contacts first puts an entry under the login screen, so the stack order can be
        // checked after returning.
        nav.navigateToContacts()
        opens("SmsLoginFragment", nav::navigateToLogin)
        // Menu id 7 opens NotificationsFragment (see the map above), so openPendingModule should
        // land there.
        a.navigationBar.presenter.pendingModule = 7
        opens("NotificationsFragment", nav::openPendingModule)
        // Back-stack entry names are full class names, so the text after the last dot is the
        // class. The login screen is not on the stack after returning to the pending module.
        assertEquals(listOf("NewMoreScreen", "ContactsFragment", "NotificationsFragment"),
            (0 until count()).map { a.supportFragmentManager.getBackStackEntryAt(it).name!!.substringAfterLast('.') })
        Settings.DESIGN = TypeDesign.SURGUT
        opens("SmsLogin2Fragment", nav::navigateToLogin)
        Settings.DESIGN = TypeDesign.DEFAULT
        // The FITPASS_SMS flow gives the second SMS screen even under the DEFAULT design.
        Settings.LOGIN_FLOW = LoginFlow.FITPASS_SMS
        opens("SmsLogin2Fragment", nav::navigateToLogin)
        // pendingModule is still 7, so the pending module opens again without being set a second
        // time.
        opens("NotificationsFragment", nav::openPendingModule)
        Settings.LOGIN_FLOW = LoginFlow.OAUTH
        opens("OAuthLoginFragment", nav::navigateToLogin)
        // Module 4 opens ContactsFragment, the same screen that menu id 4 opens.
        a.navigationBar.presenter.pendingModule = 4
        opens("ContactsFragment", nav::openPendingModule)
    }

    @Test
    fun sheetsAndDialogsShowAndScreensWithoutBackStackLeaveIt() {
        val entries = count()
        opens("ChatRoomFragment", nav::openChatRooms)
        opens("ContactsFragment") { nav.changeFragmentNoBackStack(ContactsFragment()) }
        opens("NewsFragment") { nav.openFragmentWithoutAnimation(NewsFragment()) }
        // openChatRooms, changeFragmentNoBackStack and openFragmentWithoutAnimation must all leave
        // the back-stack count unchanged.
        assertEquals(entries, count())
        val inSheet = Fragment()
        nav.showInPullUp(inSheet); AppRun.settle()
        // The fragment is resumed inside a FlowBottomSheetDialogFragment, which becomes its
        // parent.
        assertTrue(inSheet.isResumed && inSheet.parentFragment is FlowBottomSheetDialogFragment)
        val dialog = DialogFragment()
        nav.showDialogFragment(dialog); AppRun.settle()
        // The dialog is added to the activity's fragment manager under the DialogFragment class
        // name as its tag.
        assertSame(dialog, a.supportFragmentManager.findFragmentByTag(DialogFragment::class.java.name))
        assertTrue(dialog.dialog!!.isShowing)
    }
}

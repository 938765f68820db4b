/*
 * Centralizes screen switching for one activity: each navigation method builds a screen fragment
 * and swaps it into the R.id.content_frame container through the FragmentManager passed in. Most
 * go through changeFragment, which records a back stack entry named after the fragment's class, so
 * back navigation and tag lookups depend on that naming. The login screens are pushed under fixed
 * tags chosen from Settings.LOGIN_FLOW and Settings.DESIGN, and openPendingModule makes the same
 * choice to find and pop them before handing control to the bottom navigation presenter. Every
 * transaction is committed allowing state loss.
 */
package bramerex.ru.zalvitix.app;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bramerex.ru.zalvitix.R;
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.LoginFlow;
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.TypeDesign;
import bramerex.ru.zalvitix.app.dagger.Settings;
import bramerex.ru.zalvitix.app.menu.view.BottomNavigationBarActivity;
import bramerex.ru.zalvitix.app.menu.view.MoreFragment;
import bramerex.ru.zalvitix.app.menu.view.MoreFragment2;
import bramerex.ru.zalvitix.base.BaseFragment;
import bramerex.ru.zalvitix.modules.analysis.view.AnalysisFragment;
import bramerex.ru.zalvitix.modules.chat.chat_room.view.ChatRoomFragment;
import bramerex.ru.zalvitix.modules.contacts.view.ContactsFragment;
import bramerex.ru.zalvitix.modules.goods.categories_v2.view.CategoriesFragment;
import bramerex.ru.zalvitix.modules.goods.goods.view.GoodsCategoriesFragment;
import bramerex.ru.zalvitix.modules.history.trainings_and_visits.HistoryOfLessonsAndVisitsFragment;
import bramerex.ru.zalvitix.modules.messages.view.NotificationsFragment;
import bramerex.ru.zalvitix.modules.news_new.view.NewsFragment;
import bramerex.ru.zalvitix.modules.notebook_progress.view.NotebookProgressFragment;
import bramerex.ru.zalvitix.modules.online_materials.view.OnlineMaterialCategoriesFragment;
import bramerex.ru.zalvitix.modules.online_renta_service.main.view.OnlineRentaServiceFragment;
import bramerex.ru.zalvitix.modules.profile.account.view.AccountFragment;
import bramerex.ru.zalvitix.modules.profile.account2.view.AccountFragment2;
import bramerex.ru.zalvitix.modules.profile.account2.view.PurchasedServicesFragment;
import bramerex.ru.zalvitix.modules.profile.club_cards.view.ClubCardsFragment;
import bramerex.ru.zalvitix.modules.profile.debts.view.DebtsFragment;
import bramerex.ru.zalvitix.modules.profile.deposit.view.DepositFragment2;
import bramerex.ru.zalvitix.modules.profile.inputdata.view.UserInputDataFragment;
import bramerex.ru.zalvitix.modules.profile.login.view.SmsLoginFragment;
import bramerex.ru.zalvitix.modules.profile.login2.view.SmsLogin2Fragment;
import bramerex.ru.zalvitix.modules.profile.my_family.view.MyFamilyFragment;
import bramerex.ru.zalvitix.modules.profile.oauth.view.OAuthLoginFragment;
import bramerex.ru.zalvitix.modules.promotions.view.PromotionsFragment3;
import bramerex.ru.zalvitix.modules.qr_code.view.QRCodeFragment;
import bramerex.ru.zalvitix.modules.schedule.timetable.view.TimeTableFragment;
import bramerex.ru.zalvitix.modules.scheduled_lessons.view.ScheduledLessonsFragment2;
import bramerex.ru.zalvitix.modules.search_client.view.SearchClientFragment;
import bramerex.ru.zalvitix.modules.selectclub.view.SelectClubFragment;
import bramerex.ru.zalvitix.modules.team.departments.view.DepartmentsFragment;
import bramerex.ru.zalvitix.modules.team.personal_appointment.view.PersonalAppointmentFragment;
import bramerex.ru.zalvitix.modules.team.team.view.TeamFragment;
import bramerex.ru.zalvitix.screens.new_more.NewMoreScreen;
import bramerex.ru.zalvitix.ui.FlowBottomSheetDialogFragment;

public class FragmentNavigator {

    /**
     * Set once in the constructor from the activity's application context; protected, so
     * subclasses can reach it.
     */
    protected ZalviTixApp app;
    /**
     * Host activity; openPendingModule checks whether it is a BottomNavigationBarActivity before
     * delegating to its navigation bar.
     */
    protected Activity activity;
    /**
     * Every transaction and dialog here goes through this manager, so the layout it manages must
     * contain R.id.content_frame for the replace calls to find a container.
     */
    private final FragmentManager fragmentManager;

    public FragmentNavigator(Activity activity, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Casts the application context, so the activity must belong to a ZalviTixApp or
        // construction throws ClassCastException.
        app = (ZalviTixApp) activity.getApplicationContext();
        this.activity = activity;
    }

    /**
     * Replaces the content with a chat room screen with no tag and no back stack entry, unlike
     * navigateToChat, so this change cannot be undone by popping and the fragment cannot be found
     * by its class name.
     */
    public void openChatRooms () {
        fragmentManager
                .beginTransaction()
                .replace(R.id.content_frame, new ChatRoomFragment())
                .commitAllowingStateLoss();
    }

    public void openPendingModule(){

        // The tag choice must match navigateToLogin's branches: OAUTH wins first, then SURGUT
        // design or the FITPASS_SMS flow picks SmsLogin2Fragment. navigateToLogin writes the same
        // test in negated form, where not SURGUT and not FITPASS_SMS gives SmsLoginFragment.
        String tag;
        if (Settings.LOGIN_FLOW == LoginFlow.OAUTH) {
            tag = "OAuthLoginFragment";
        } else if (Settings.DESIGN == TypeDesign.SURGUT || Settings.LOGIN_FLOW == LoginFlow.FITPASS_SMS){
            tag = "SmsLogin2Fragment";
        } else {
            tag = "SmsLoginFragment";
        }

        // Acts only while the manager knows a fragment with that tag; otherwise the call has no
        // effect.
        if (fragmentManager.findFragmentByTag(tag) != null) {
            // POP_BACK_STACK_INCLUSIVE: the login entry itself is popped along with everything
            // above it.
            fragmentManager.popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The pending module is opened through the navigation bar's presenter only in a
            // BottomNavigationBarActivity; in any other host the login screen is popped and
            // nothing more happens.
            if(activity instanceof BottomNavigationBarActivity){
                ((BottomNavigationBarActivity)activity).navigationBar.presenter.openPendingModule();
            }
        }
    }

    public void navigateToNews() {
        changeFragment(new NewsFragment());
    }

    public void navigateToContacts() {
        changeFragment(new ContactsFragment());
    }

    public void navigateToPromotions(){
        changeFragment(new PromotionsFragment3());
    }

    public void navigateToSchedule() {
        changeFragment(new TimeTableFragment());
    }

    public void navigateToChangeClub() {
        changeFragment(new SelectClubFragment());
    }

    public void navigateToTeam() {
        changeFragment(new TeamFragment());
    }

    public void navigateToTeamDepartments() {
        changeFragment(new DepartmentsFragment());
    }

    public void navigateToMessages() {
        changeFragment(new NotificationsFragment());
    }

    public void navigateToOnlineMaterials() {
        changeFragment(new OnlineMaterialCategoriesFragment());
    }

    public void navigateToOnlineRentaService() {
        changeFragment(new OnlineRentaServiceFragment());
    }

    public void navigateToMainScreen() {
        changeFragment(new NewMoreScreen());
    }

    /**
     * SURGUT design gets MoreFragment2 and every other design gets MoreFragment; navigateToAccount
     * splits the same way.
     */
    public void navigateToMore() {
        if (Settings.DESIGN == TypeDesign.SURGUT) {
            changeFragment(new MoreFragment2());
        } else {
            changeFragment(new MoreFragment());
        }
    }

    public void openClientSearch() {
        changeFragment(new SearchClientFragment());
    }

    public void navigateToAnalysis() {
        changeFragment(new AnalysisFragment());
    }

    /**
     * Pushes the login screen under a fixed tag that is also the back stack name, which
     * openPendingModule later looks up and pops; the three tags here must stay identical to the
     * strings there.
     */
    public void navigateToLogin() {
        if (Settings.LOGIN_FLOW == LoginFlow.OAUTH) {
            fragmentManager
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .addToBackStack("OAuthLoginFragment")
                    .replace(R.id.content_frame, new OAuthLoginFragment(), "OAuthLoginFragment")
                    .commitAllowingStateLoss();
        } else if (Settings.DESIGN != TypeDesign.SURGUT && Settings.LOGIN_FLOW != LoginFlow.FITPASS_SMS) {
            // Example: a flow other than OAUTH or FITPASS_SMS with a non-SURGUT design lands here
            // and opens SmsLoginFragment; either SURGUT or FITPASS_SMS falls through to the else
            // branch.
            fragmentManager
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .addToBackStack("SmsLoginFragment")
                    .replace(R.id.content_frame, new SmsLoginFragment(), "SmsLoginFragment")
                    .commitAllowingStateLoss();
        } else {
            fragmentManager
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .addToBackStack("SmsLogin2Fragment")
                    .replace(R.id.content_frame, new SmsLogin2Fragment(), "SmsLogin2Fragment")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Opens the profile input screen for the given action, with the second newInstance argument
     * fixed at false.
     */
    public void navigateToChangeProfile(String action) {
        changeFragment(UserInputDataFragment.Companion.newInstance(action, false));
    }

    public void navigateToAccount() {
        if (Settings.DESIGN == TypeDesign.SURGUT) {
            changeFragment(new AccountFragment2());
        } else {
            changeFragment(new AccountFragment());
        }
    }

    public void navigateToChat() {
        changeFragment(new ChatRoomFragment());
    }

    /**
     * Passes the given uuid with an empty second argument; navigate(16) calls the same factory
     * with both arguments empty.
     */
    public void navigateToGoodsCategories(String uuid) {
        changeFragment(CategoriesFragment.Companion.newInstance(uuid, ""));
    }

    public void navigateToProductCategories() {
        changeFragment(new GoodsCategoriesFragment());
    }

    public void navigateToScheduledLessons() {
        changeFragment(new ScheduledLessonsFragment2());
    }

    public void navigateToPersonalAppointment() {
        changeFragment(new PersonalAppointmentFragment());
    }

    public void navigateToClubCards() {
        changeFragment(new ClubCardsFragment());
    }

    public void navigateToQRCode() {
        changeFragment(new QRCodeFragment());
    }

    public void navigateToNotebookProgress() {
        changeFragment(new NotebookProgressFragment());
    }

    /**
     * The pop is asynchronous and runs when the manager executes pending actions; with an empty
     * back stack nothing is removed.
     */
    public void removeLastFragmentFromBackstack() {
        fragmentManager.popBackStack();
    }

    /**
     * Hands the fragment and this navigator's manager to
     * FlowBottomSheetDialogFragment.showBottomSheet instead of replacing content_frame.
     */
    public void showInPullUp(Fragment fragment) {
        FlowBottomSheetDialogFragment.showBottomSheet(fragmentManager, fragment);
    }

    // Maps a menu page id to its screen; unknown ids are ignored
    public void navigate(int pageId) {
        // Stays null when no case matches, and the check below uses that to skip navigation.
        // Example: navigate(21) pushes ScheduledLessonsFragment2 through changeFragment, while
        // navigate(6) changes no screen.
        BaseFragment fragment = null;

        switch (pageId) {
            case 3:
                fragment = new TimeTableFragment();
                break;
            case 4:
                fragment = new ContactsFragment();
                break;
            case 5:
                fragment = new PromotionsFragment3();
                break;
            case 7:
                fragment = new NotificationsFragment();
                break;
            case 10:
                fragment = new NewsFragment();
                break;
            case 15:
                fragment = new ChatRoomFragment();
                break;
            case 16:
                fragment = CategoriesFragment.Companion.newInstance("", "");
                break;
            case 19:
                fragment = new OnlineMaterialCategoriesFragment();
                break;
            case 20:
                fragment = new DepartmentsFragment();
                break;
            case 21:
                fragment = new ScheduledLessonsFragment2();
                break;
            case 31:
                fragment = new OnlineRentaServiceFragment();
                break;
            case 34:
                fragment = new ClubCardsFragment();
                break;
            case 200:
                fragment = new DebtsFragment();
                break;
            case 201:
                fragment = new PurchasedServicesFragment();
                break;
            case 202:
                fragment = new MyFamilyFragment();
                break;
            case 203:
                fragment = new DepositFragment2();
                break;
            case 204:
                fragment = new HistoryOfLessonsAndVisitsFragment();
                break;
            default:
                break;
        }

        if(fragment != null){
            changeFragment(fragment);
        }
    }

    /**
     * The fragment's fully qualified class name serves as both the back stack entry name and the
     * fragment tag, so findFragmentByTag or popBackStack with that name can target it. Opening the
     * same class twice adds two entries with the same name.
     */
    public void changeFragment(Fragment fragment) {
        fragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .addToBackStack(fragment.getClass().getName())
                .replace(R.id.content_frame, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Same replacement as changeFragment but with no back stack entry, so the replaced fragment is
     * removed and popping the back stack cannot restore it.
     */
    public void changeFragmentNoBackStack(Fragment fragment) {
        fragmentManager
                .beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .replace(R.id.content_frame, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    /**
     * Zero for all four custom animation ids means no enter, exit, pop-enter or pop-exit
     * animation; like changeFragmentNoBackStack, this adds no back stack entry.
     */
    public void openFragmentWithoutAnimation(Fragment fragment) {

        fragmentManager
                .beginTransaction()
                .setCustomAnimations(0, 0, 0, 0)
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .replace(R.id.content_frame, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();

    }

    /**
     * DialogFragment.show commits its own add transaction on this manager and tags the dialog with
     * its class name, so it can be found by that tag.
     */
    public void showDialogFragment(DialogFragment dialogFragment) {
        dialogFragment.show(fragmentManager, dialogFragment.getClass().getName());
    }

}

/*
 * Hosts the main part of the app. On creation it sets the layout, starts an in-app update check,
 * and builds the toolbar, fragment navigator, poll presenter and side menu. It then picks the
 * first screen from the launching intent's action. Back presses are posted through a Handler and
 * held back while the activity is not resumed, then replayed on the next onResume. When the saved
 * state grows past a size limit, the fragments' part of it is dropped.
 */
package bramerex.ru.zalvitix.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.ViewGroup
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.gu.toolargetool.sizeTreeFromBundle
import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.app.menu.view.SideMenu
import bramerex.ru.zalvitix.app.polls.PollsAssembler
import bramerex.ru.zalvitix.app.polls.presenter.PollsPresenterImpl

/**
 * Активити основной части программы - фрагменты главного, расписание, новости и тп
 */
open class MainActivity : ToolbarActivity() {

    lateinit var navigator: FragmentNavigator

    /**
     * Set when a back press arrives while paused; onResume replays it once and then clears it.
     */
    private var hasPendingBackPressed: Boolean = false
    /**
     * True between onResume and onPause; onBackPressed uses it to decide whether to run now or
     * defer.
     */
    private var isResumed = false
    private var sideMenu: SideMenu? = null

    lateinit private var updateManager: AppUpdateManager

    private var pollPresenter: PollsPresenterImpl? = null

    private var rootLayout: ViewGroup? = null

    protected open val layoutResource: Int
        get() = R.layout.activity_main

    private fun handleAction(savedInstanceState: Bundle?) {
        // Выбираем экран в зависимости от действия интента
        val action = intent.action
        // Notification and view actions are checked before the saved-state case, so they open
        // their screen even when the activity is recreated.
        if (action == ZalviTixApp.BASE_NOTIFICATION) {
            openNotificationsFragment()
        } else if (action == ZalviTixApp.TRAINER_RATE_NOTIFICATION) {
            val uri = intent.data
            // An intent with no data opens nothing here, and no default screen is shown either.
            if (uri != null) {
                DeepLinkHandler(navigator).checkUri(uri)
            }
        } else if (action == ZalviTixApp.CHAT_NOTIFICATION) {
            openChatFragment()
        } else if (action == Intent.ACTION_VIEW) {
            val uri = intent.data
            if (uri != null) {
                DeepLinkHandler(navigator).checkUri(uri)
            }
        } else if (savedInstanceState == null || supportFragmentManager.fragments.isEmpty()) {
            // Пользователь кликнул на значке приложения и Activity выполняется впервые
            openFirstFragment()

            // Polls are requested only on a fresh start with no restored fragments, so recreation
            // does not fetch them again; the call is skipped while pollPresenter is null.
            if (Settings.POLLS_ENABLED) {
                if (Settings.IS_CLIENT_APPLICATION) {
                    pollPresenter?.getActiveClientPoll()
                } else {
                    pollPresenter?.getActiveAdminPoll()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        super.setContentView(layoutResource)

        initAppUpdateManager()

        rootLayout = findViewById<ViewGroup>(R.id.full_frame)

        initToolbar()

        // Must come before createMenu and handleAction, which both read the lateinit navigator.
        navigator = createFragmentNavigator()

        pollPresenter = PollsAssembler().assemble(rootLayout?.context)

        createMenu()

        handleAction(savedInstanceState)
    }

    /**
     * Сохранение состояния; при слишком большом Bundle состояние фрагментов удаляется
     * @param outState Данные о текущем состоянии
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Measured after super has written all state. For example, a 500 KB tree exceeds the
        // 409,600-byte limit, so the fragment state is removed from the nested saved-state Bundle;
        // if that Bundle is absent, nothing is removed.
        val bundleSize = sizeTreeFromBundle(outState)
        if (bundleSize.totalSize > BYTES_THRESHOLD) {
            outState.getBundle(SAVED_STATE_ARG)?.remove(FRAGMENTS_STATE_ARG)
        }
    }

    private fun openRateTrainerFragment() {
    }

    /**
     * Перейти на фрагмент переписки
     */
    protected fun openChatFragment() {
        navigator.openChatRooms()
    }

    /**
     * Перейти на фрагмент списка сообщений
     */
    protected fun openNotificationsFragment() {
        navigator.navigateToMessages()
    }

    protected open fun openFirstFragment() {
        navigator.navigateToMainScreen()
    }

    protected open fun createMenu() {
        sideMenu = SideMenu(this, navigator)
        sideMenu!!.initSideMenu()
    }

    override fun onBackPressed() {
        // The real handling runs later from this thread's message queue, not inside the callback
        // itself.
        Handler()
            .post {
                // Если активити не в состоянии resumed, возврат откладывается до onResume()
                if (isResumed) {
                    // With one entry left it is popped first, so super.onBackPressed has no
                    // fragment entry to pop and falls through to the activity's default back
                    // handling.
                    popBackStackIfLastItemRemained()
                    super.onBackPressed()
                    sideMenu?.onBackPressed()
                } else {
                    hasPendingBackPressed = true
                }
            }
    }

    private fun popBackStackIfLastItemRemained() {
        // Only a count of exactly 1 triggers this; with 0 or several entries, super handles the
        // press alone.
        if (supportFragmentManager.backStackEntryCount == 1) {
            supportFragmentManager.popBackStackImmediate()
        }
    }

    protected open fun createFragmentNavigator() = FragmentNavigator(this, supportFragmentManager)

    private fun initAppUpdateManager() {
        updateManager = AppUpdateManagerFactory.create(this)
        // The check is asynchronous. An immediate update starts only when one is available and
        // that type is allowed; failures are only printed.
        updateManager.appUpdateInfo
            .addOnSuccessListener(OnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
                ) {
                    // Request code 900 is matched in onActivityResult to complete the update.
                    updateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,
                        this,
                        900
                    )
                    Log.d("Debug", "Update available!!!")
                }
            }).addOnFailureListener { e -> e.printStackTrace() }

    }

    open fun hideChatIndicator() {}

    open fun showChatIndicator() {}

    fun hideNotificationsIndicator() {}

    fun showNotificationsIndicator() {}

    open fun openSideMenu() {
        sideMenu?.open()
    }

    override fun onResume() {
        super.onResume()

        isResumed = true
        // Publishes this activity as the app-wide current one for code that reads
        // ZalviTixApp.currentActivity.
        ZalviTixApp.currentActivity = this
        // isResumed is already true here, so the replayed press is handled instead of being
        // deferred again.
        if (hasPendingBackPressed) {
            onBackPressed()
            hasPendingBackPressed = false
        }
    }

    override fun onPause() {
        // Cleared before super so that back presses arriving from now on are deferred.
        isResumed = false
        super.onPause()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the update request completes the install; other results
        // just go to super.
        if (requestCode == 900 && resultCode == Activity.RESULT_OK)
            updateManager.completeUpdate()
    }

    companion object {

        /**
         * Ключ состояния фрагментов, удаляется из слишком большого Bundle
         */
        private const val FRAGMENTS_STATE_ARG = "android:support:fragments"

        /** The Bundle of the activity's SavedStateRegistry, which holds the fragment state */
        private const val SAVED_STATE_ARG = "androidx.lifecycle.BundlableSavedStateRegistry.key"

        private const val BYTES_THRESHOLD = 400 * 1024

    }
}

/*
 * Sets up the application process. It installs MultiDex, stores the application context and
 * package name in companion fields, and starts Sentry. It then reads the club settings and
 * initializes the framework. initKitFramework reconciles the newly read club list with the one
 * stored in DB and chooses a selected club. It copies the clubs and that selection into FkKmm and
 * ClubSettings, then sets up analytics, the FCM token and the backend session cookie. Companion
 * members give the rest of the app static access to the context, notification action names,
 * current activity, night mode and local broadcasts.
 */
package bramerex.ru.zalvitix.app

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.multidex.MultiDex
import com.zalvitix.kmm.FkKmm
import com.zalvitix.kmm.data.club_data.ClubData
import io.realm.Realm
import io.sentry.android.core.SentryAndroid
import bramerex.ru.zalvitix.app.analytics.AnalyticsManager
import bramerex.ru.zalvitix.app.app_data_parse.ApplicationSettingsReader
import bramerex.ru.zalvitix.app.club.Club
import bramerex.ru.zalvitix.app.club.ClubSettings
import bramerex.ru.zalvitix.app.club.ClubsChecker
import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.db.DB
import bramerex.ru.zalvitix.fcm.FcmTokenManager
import bramerex.ru.zalvitix.network.interceptors.CookieManager
import bramerex.ru.zalvitix.user.UserManager

/**
 * Основной класс приложения
 */
open class ZalviTixApp : Application() {

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Done in attachBaseContext so secondary dex files are loaded before onCreate runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()

        // Assigned first, because the companion helpers and AnalyticsManager below read
        // appContext.
        appContext = applicationContext
        PACKAGE_NAME = appContext.getPackageName()

        SentryAndroid.init(this)

        // Settings come from the settings file in assets; then the framework starts for its clubs.
        initKitFramework(ApplicationSettingsReader.apply(ApplicationSettingsReader.read(this)))
    }

    /**
     * Запускает базовые компоненты фреймворка
     * @param clubs Список клубов сети
     */
    fun initKitFramework(clubs: List<Club>?) {
        // Realm is initialized even when clubs is null. With null the method stops right after,
        // leaving the user manager, clubs, analytics and backend untouched.
        Realm.init(this)

        clubs ?: return

        UserManager.getInstance()!!.initialize()

        val db = DB.getInstance()

        val oldClubs = db.loadOldClubs()

        // Reconciliation runs only when the stored list differs from the new one; otherwise the
        // stored clubs and selection stay as they are.
        if(!ClubsChecker.checkEquals(oldClubs, clubs)) {
            // Список клубов изменился: определяем, какой клуб сделать выбранным
            val cachedClub = db.selectedClubOrNull
            // Candidate selection: the config default on first run (nothing stored), else the
            // cached selected club, else the first new club. An empty clubs list reaching clubs[0]
            // throws.
            var defaultClubId = if(oldClubs.isEmpty()) {
                Settings.DEFAULT_SELECTED_CLUB_ID
            } else if(cachedClub?.club != null) {
                cachedClub.club!!.id
            } else {
                clubs[0].id
            }

            // Проверяем, есть ли в новом списке выбранный клуб и клуб из конфига
            var containsSelectedClub = false
            var containsDefaultClub = false
            // A single pass checks both the candidate and the config default against the new ids.
            for (c in clubs) {
                if (c.id == defaultClubId) {
                    containsSelectedClub = true
                }
                if (c.id == Settings.DEFAULT_SELECTED_CLUB_ID) {
                    containsDefaultClub = true
                }
            }

            // For example, with a stored selection of 7, new ids 3 and 5, and a config default of
            // 5: 7 is missing and 5 is present, so 5 is chosen. With a default of 9 instead, club
            // 3, the first in the list, is chosen.
            if (!containsSelectedClub) {
                // Выбранного клуба нет в списке: берём клуб из конфига,
                // а если и его нет, то самый первый из списка
                defaultClubId = if(containsDefaultClub) {
                    Settings.DEFAULT_SELECTED_CLUB_ID
                } else {
                    clubs[0].id
                }
            }

            // Stores the new list together with the chosen selection.
            db.persistClubs(clubs, defaultClubId)
        }

        // Read back from DB, so FkKmm gets the stored list whether or not it was just rewritten.
        FkKmm.clubs = db.loadClubs().map {
            ClubData(
                id = it.id,
                name = it.name,
                address = it.address,
                phoneNumber = it.phoneNumberFormatted,
                vkDomain = it.vkNewsDomain,
                instagramDomain = it.instagramDomain,
                website = it.website,
                workTime = it.workTime,
                displayText = it.displayText,
                latitude = it.latitude,
                longitude = it.longitude,
                contactsLineImage = it.contactsLineImage,

                ofertaUrl = it.ofertaUrl,
                postHeader = it.postHeader
            )
        }

        // The shared module and ClubSettings receive the same stored selection.
        FkKmm.selectedClubId = db.selectedClubId
        ClubSettings.setSelectedClubId(db.selectedClubId)

        val manager = AnalyticsManager(appContext)
        manager.initialize(this)

        val club = db.selectedClub
        // club!! throws if the selected entry holds no club; a null name becomes an empty profile
        // name.
        val clubName = club.club!!.name
        manager.createUserProfileInstance(clubName ?: "")

        val tokenManager = FcmTokenManager.getInstance()
        // Sends the token held by the token manager; setFcmToken only saves new tokens, it does
        // not send them.
        tokenManager!!.send()

        val cookieManager = CookieManager(this)
        val tokenCookie = cookieManager.loadToken()

        // The backend is initialized with its URL before the stored session cookie is attached.
        FkKmm.initialize(Settings.BACKEND_URL)
        FkKmm.tokenCookie = tokenCookie
    }

    /**
     * Обновляет токен FCM
     * @param token Актуальный токен FCM
     */
    fun setFcmToken(token: String?) {
        // Null tokens are ignored.
        if (token == null) return

        val tokenManager = FcmTokenManager.getInstance()
        tokenManager!!.save(token)
    }

    /**
     * Доступ к основному процессу
     */
    protected val isMainProcess: Boolean
        get() = packageName == defaultProcessName

    /**
     * Процесс, в котором запущено приложение
     */
    private val defaultProcessName: String
        get() {
            // Finds this process's name by matching its pid among running processes. It returns an
            // empty string if the service is unavailable or no entry matches, and isMainProcess is
            // then false.
            val pid = android.os.Process.myPid()
            val activityManager = this.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return ""
            for (appProcess in activityManager.runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName
                }
            }
            return ""
        }

    companion object {

        /**
         * Reading it before Application.onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context

        /**
         * Идентификатор для оповещения о входящем сообщении в чате
         */
        var CHAT_NOTIFICATION = "android.intent.action.CHAT_NOTIFICATION"

        /**
         * Идентификатор для оповещения об оценке тренера
         */
        var TRAINER_RATE_NOTIFICATION = "android.intent.action.TRAINER_RATE_NOTIFICATION"

        /**
         * Идентификатор для базовых оповещений
         */
        var BASE_NOTIFICATION = "android.intent.action.BASE_NOTIFICATION"

        /**
         * Имя пакета.
         */
        var PACKAGE_NAME: String? = null

        const val APP_PREFERENCES = "APP_PREFERENCES"

        // Текущая активити приложения
        var currentActivity: Activity? = null

        /**
         * True when the current configuration is in night mode or AppCompat's default night mode
         * is forced on.
         */
        val isNightMode: Boolean
            get() {
                // The mask keeps only the night bits of uiMode, discarding the other mode flags.
                val currentNightMode = appContext.getResources()
                    .configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
                return currentNightMode == Configuration.UI_MODE_NIGHT_YES ||
                        AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
            }

        /**
         * Отправка извещения о полученном оповещении.
         * @param notificationAction Тип оповещения
         */
        fun notificationReceived(notificationAction: String?) {
            // Delivered through LocalBroadcastManager, so only receivers in this app's process get
            // an intent whose action is the notification type.
            LocalBroadcastManager.getInstance(appContext)
                .sendBroadcast(Intent(notificationAction))
        }

        /**
         * ОТправка локального оповещения
         * @param intent Намерение приложения
         */
        @Deprecated("Change to rx instead")
        fun sendBroadcast(intent: Intent) {
            // Same in-process delivery as notificationReceived, but with an intent the caller
            // builds.
            LocalBroadcastManager.getInstance(appContext)
                .sendBroadcast(intent)
        }
    }
}

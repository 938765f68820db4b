package bramerex.ru.zalvitix.app.analytics

import android.app.Application
import android.content.Context
import com.yandex.metrica.YandexMetrica

/**
 * Starts AppMetrica and reports the user profile.
 */
class AnalyticsManager(context: Context) {

    /**
     * API_KEY is read when this runs, so ApplicationSettingsReader.apply must have run before it.
     */
    fun initialize(application: Application) {
        YandexMetrica.activate(application, API_KEY)
    }

    /** Reports the profile of the app user, with the selected club. */
    fun createUserProfileInstance(clubName: String) {
        YandexMetrica.reportEvent(MetricaEvent.USER_PROFILE, mapOf<String, Any>("club" to clubName))
    }

    companion object {
        /** AppMetrica key from the settings file. */
        @JvmField var API_KEY = ""
    }
}

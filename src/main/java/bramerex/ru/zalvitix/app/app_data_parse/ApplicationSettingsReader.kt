/*
 * Parses the JSON settings file in assets with Gson and copies its values into the app-wide
 * holders Settings, AnalyticsManager and CommunitySettings, returning the configured clubs as Club
 * objects. read only parses and apply writes the shared state, so apply has to run before any code
 * reads those holders. A value the file leaves out keeps the holder's current value, because each
 * assignment sits behind a null check.
 */
package bramerex.ru.zalvitix.app.app_data_parse

import android.content.Context
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.ApplicationSettings
import bramerex.ru.zalvitix.app.analytics.AnalyticsManager
import bramerex.ru.zalvitix.app.club.Club
import bramerex.ru.zalvitix.app.community.CommunitySettings
import bramerex.ru.zalvitix.app.dagger.Settings
import com.google.gson.Gson

/**
 * Reads the app's settings file from assets and applies it to Settings.
 */
object ApplicationSettingsReader {

    const val SETTINGS_FILE = "app_settings.json"
    const val BACKEND_URL_PROPERTY = "zalvitix.backend.url"

    /**
     * use closes the asset stream even when parsing throws; a missing file makes assets.open
     * throw, and malformed JSON makes Gson throw.
     */
    fun read(context: Context): ApplicationSettings =
        context.assets.open(SETTINGS_FILE).bufferedReader().use {
            Gson().fromJson(it, ApplicationSettings::class.java)
        }

    /** Applies the given settings; returns the clubs of the network. */
    fun apply(settings: ApplicationSettings): List<Club> {
        // When the file's backend_url is set it is written here, but a set system property
        // overrides it a few lines below.
        settings.baseSettings?.let { base ->
            base.backendUrl?.let { Settings.BACKEND_URL = it }
            base.defaultSelectedClubId?.let { Settings.DEFAULT_SELECTED_CLUB_ID = it }
            base.design?.let { Settings.DESIGN = it }
            base.loginFlow?.let { Settings.LOGIN_FLOW = it }
            base.isClientApplication?.let { Settings.IS_CLIENT_APPLICATION = it }
            base.pollsEnabled?.let { Settings.POLLS_ENABLED = it }
        }
        // A run or test points the app at its backend with -Dzalvitix.backend.url=...
        System.getProperty(BACKEND_URL_PROPERTY)?.let { Settings.BACKEND_URL = it }
        // AnalyticsManager.initialize reads API_KEY when it is called, so the file's key takes
        // effect only if apply ran before initialize.
        settings.analytics?.yandexMetricaKey?.let { AnalyticsManager.API_KEY = it }
        settings.personal?.let { Settings.PERSONAL = it }
        settings.services?.let { Settings.SERVICES = it }
        settings.menuItems?.let { Settings.MENU_ITEMS = it }
        settings.community?.showClientsGroupLesson?.let { CommunitySettings.SHOW_CLIENTS_GROUP_LESSON = it }

        // A missing clubs list gives an empty result, and absent club fields become "" or 0.0; for
        // example {"id": 2, "name": "Gym"} gives Club(id = 2, name = "Gym") with every other field
        // empty and coordinates 0.0, 0.0.
        return settings.clubs.orEmpty().map {
            Club(
                id = it.id,
                name = it.name ?: "",
                address = it.address ?: "",
                phoneNumberFormatted = it.phoneNumber ?: "",
                vkNewsDomain = it.vkNewsDomain ?: "",
                instagramDomain = it.instagramDomain ?: "",
                website = it.website ?: "",
                workTime = it.workTime ?: "",
                displayText = it.displayText ?: "",
                latitude = it.latitude ?: 0.0,
                longitude = it.longitude ?: 0.0,
                contactsLineImage = it.contactsLineImage ?: "",
                ofertaUrl = it.ofertaUrl ?: "",
                postHeader = it.postHeader ?: ""
            )
        }
    }
}

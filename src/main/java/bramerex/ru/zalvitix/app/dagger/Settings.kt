package bramerex.ru.zalvitix.app.dagger

import android.graphics.Color
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.LoginFlow
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.MenuItemData
import bramerex.ru.zalvitix.app.app_data_parse.model.entity.TypeDesign

/**
 * Application-wide settings; defaults here, overwritten at start from the settings file in assets.
 */
object Settings {
    /**
     * Overridden by the file's backend_url and then by the zalvitix.backend.url system property.
     */
    @JvmField var BACKEND_URL = "http://127.0.0.1:8080/"
    @JvmField var DEFAULT_SELECTED_CLUB_ID = 1
    @JvmField var DESIGN = TypeDesign.DEFAULT
    @JvmField var LOGIN_FLOW = LoginFlow.SMS
    @JvmField var IS_CLIENT_APPLICATION = true
    @JvmField var POLLS_ENABLED = false

    /**
     * Colours are ARGB ints. parseColor throws on a malformed string, and here that would fail
     * when this object first loads.
     */
    @JvmField var COLOR_PRIMARY = Color.parseColor("#E53935")
    @JvmField var COLOR_PRIMARY_DARK = Color.parseColor("#B71C1C")
    @JvmField var PRIMARY_TEXT_COLOR = Color.WHITE

    @JvmField var HIDE_CLUB_WORK_TIME = false
    @JvmField var HIDE_SELECT_CLUB = false
    @JvmField var HIDE_PAY_ALL_DEBTS_BUTTON = false

    @JvmField var ABOUT_TRAINER_TEXT = "О тренере"

    /** Items of the personal section of the "more" screen, in display order. */
    @JvmField var PERSONAL: List<MenuItemData> = emptyList()

    /** Items of the services section of the "more" screen, in display order. */
    @JvmField var SERVICES: List<MenuItemData> = emptyList()

    /** Items of the side menu, in display order. */
    @JvmField var MENU_ITEMS: List<MenuItemData> = emptyList()
}

/*
 * Gson models for parts of the settings JSON, with JSON keys given by @SerializedName. Nullable
 * fields let ApplicationSettingsReader tell a value that is absent from one that is given, so
 * absent values leave the defaults in Settings untouched. The classes with no fields read nothing
 * from their sections, because Gson skips keys a class does not declare.
 */
package bramerex.ru.zalvitix.app.app_data_parse.model.entity

import com.google.gson.annotations.SerializedName

// Parts of ApplicationSettings; each carries only the fields the app reads at start.

data class BaseSettings(
    @SerializedName("backend_url") val backendUrl: String?,
    @SerializedName("default_selected_club_id") val defaultSelectedClubId: Int?,
    @SerializedName("design") val design: TypeDesign?,
    @SerializedName("login_flow") val loginFlow: LoginFlow?,
    @SerializedName("is_client_application") val isClientApplication: Boolean?,
    @SerializedName("polls_enabled") val pollsEnabled: Boolean?
)

/**
 * Every field except id is nullable and becomes "" or 0.0 when ApplicationSettingsReader builds a
 * Club; phone_number is copied as it is into phoneNumberFormatted.
 */
data class ClubData(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("phone_number") val phoneNumber: String?,
    @SerializedName("vk_news_domain") val vkNewsDomain: String?,
    @SerializedName("instagram_domain") val instagramDomain: String?,
    @SerializedName("website") val website: String?,
    @SerializedName("work_time") val workTime: String?,
    @SerializedName("display_text") val displayText: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("contacts_line_image") val contactsLineImage: String?,
    @SerializedName("oferta_url") val ofertaUrl: String?,
    @SerializedName("post_header") val postHeader: String?
)

/**
 * type is the page id that MoreFragment and SideMenu pass to FragmentNavigator.navigate on a tap;
 * a null title shows as an empty row.
 */
data class MenuItemData(
    @SerializedName("type") val type: Int,
    @SerializedName("title") val title: String?
)

/**
 * ApplicationSettingsReader copies this value into CommunitySettings.SHOW_CLIENTS_GROUP_LESSON
 * when it is present.
 */
data class Community(
    @SerializedName("show_clients_group_lesson") val showClientsGroupLesson: Boolean?
)

class ClientOrientedSettings
class More
class Analysis
/**
 * ApplicationSettingsReader copies the key into AnalyticsManager.API_KEY when it is present.
 */
data class Analytics(
    @SerializedName("yandex_metrica_key") val yandexMetricaKey: String?
)

class Chat
class ClubSettingsData
class Contacts
class Form
class Goods
class Message
class Notifications
class VkNews
class Payment
class History
class Profile
class SmsLogin
class Membership
class Promotions
class Schedule
class Team
class PersonalAppointment
class News

/*
 * Turns the agreement status into the items the settings list shows.
 */
package bramerex.ru.zalvitix.modules.profile.account_settings.presenter.mapper

interface AccountSettingsMapper {

    fun mapSettings(status: Boolean): List<Any>

}

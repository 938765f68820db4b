/*
 * Builds the settings screen as a flat list of item objects. A list adapter renders them in the
 * order they are added.
 */
package bramerex.ru.zalvitix.modules.profile.account_settings.presenter.mapper

import bramerex.ru.zalvitix.modules.profile.login2.sms_input.presenter.items.AdvertisementAgreementSetting
import bramerex.ru.zalvitix.ui.components.items.EmptySpaceItem
import bramerex.ru.zalvitix.ui.components.items.ExitButtonItem
import bramerex.ru.zalvitix.ui.components.items.HeaderItem2
import bramerex.ru.zalvitix.ui.components.items.LineDividerItem

class AccountSettingsMapperImpl : AccountSettingsMapper {

    /**
     * Produces this order: a header block, then the advertisement toggle between dividers, then
     * the exit button. Only the toggle depends on status, so passing false gives the same list
     * with the toggle off.
     */
    override fun mapSettings(status: Boolean): List<Any> {
        val items = mutableListOf<Any>()
        items.add(LineDividerItem())
        items.add(EmptySpaceItem(16))
        items.add(HeaderItem2("Рекламные рассылки"))
        items.add(EmptySpaceItem(16))
        items.add(LineDividerItem())
        items.add(AdvertisementAgreementSetting(status))
        items.add(LineDividerItem())
        items.add(EmptySpaceItem(16))
        items.add(ExitButtonItem())
        return items
    }
}

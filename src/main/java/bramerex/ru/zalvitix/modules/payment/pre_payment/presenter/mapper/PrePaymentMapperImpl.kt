/*
 * Builds the ordered row models for the pre-payment summary. It adds a services header and a
 * divider, then one cost row per item with the currency symbol appended, then a divider and two
 * total rows separated by a dashed divider.
 */
package bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.mapper

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.app.ZalviTixApp
import bramerex.ru.zalvitix.modules.payment.PaymentSettings
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item.CostServicesItem
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item.DashedDividerItem
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item.SolidDividerItem
import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item.TotalSumItem
import bramerex.ru.zalvitix.ui.components.items.HeaderItem2

internal class PrePaymentMapperImpl : PrePaymentMapper {
    override fun map(price: String, nameService: String, itemsCost: List<PrePaymentData.ItemCost>): List<Any> {
        val items = mutableListOf<Any>()
        items.add(HeaderItem2(ZalviTixApp.appContext.getString(R.string.profile_membership_details_xml_services)))
        items.add(SolidDividerItem(8, 4, R.color.pre_payment_divider_color))

        itemsCost.forEach {
            // Each cost row's price is the item price, a space, then the currency symbol; for
            // example, price 500 becomes "500 " followed by PaymentSettings.CURRENCY_SYMBOL.
            items.add(CostServicesItem(it.name, "${it.price} ${PaymentSettings.CURRENCY_SYMBOL}"))
        }

        // This divider differs from the opening one only in its first argument, 0 instead of 8.
        items.add(SolidDividerItem(0, 4, R.color.pre_payment_divider_color))
        // Both total rows show the passed-in price string as is, with no currency suffix added
        // here.
        items.add(TotalSumItem(ZalviTixApp.appContext.getString(R.string.total), price))

        items.add(DashedDividerItem())
        items.add(TotalSumItem(ZalviTixApp.appContext.getString(R.string.profile_account_to_pay), price))

        return items
    }
}

/*
 * Turns a price, a service name and its cost lines into the pre-payment screen's display items.
 */
package bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.mapper

import bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.PrePaymentData

interface PrePaymentMapper {
    fun map(price: String, nameService: String, itemsCost: List<PrePaymentData.ItemCost>): List<Any>
}

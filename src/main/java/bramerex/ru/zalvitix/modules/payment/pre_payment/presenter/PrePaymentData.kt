package bramerex.ru.zalvitix.modules.payment.pre_payment.presenter

import java.io.Serializable

import bramerex.ru.zalvitix.modules.payment.OperationType

/**
 * What the pre-payment screen is opened for: the item, its price and how it may be paid.
 * items is the cost breakdown shown on the screen.
 */
data class PrePaymentData(
    val operationType: OperationType,
    val itemName: String,
    val description: String,
    val serviceId: String,
    val price: Float,
    val sellerId: String,
    val savedCard: Boolean = false,
    val inAppPayment: Boolean = false,
    val redirectUrl: String = "",
    val settings: String = "",
    val items: List<ItemCost> = emptyList(),
    val isMembership: Boolean = false,
    val isRecurrent: Boolean = false,
    val orderId: String? = null,
    val orderParameters: String? = null
) : Serializable {

    /**
     * Must stay Serializable, because it travels inside PrePaymentData, which is passed as a
     * Serializable.
     */
    data class ItemCost(val name: String, val price: Float) : Serializable
}

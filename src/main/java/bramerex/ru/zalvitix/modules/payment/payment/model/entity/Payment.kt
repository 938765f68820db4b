package bramerex.ru.zalvitix.modules.payment.payment.model.entity

import java.io.Serializable

import bramerex.ru.zalvitix.modules.payment.OperationType

/**
 * A card payment to make: what for, which item and the sum.
 */
data class Payment(
    val operationType: OperationType,
    val itemId: String,
    val itemName: String,
    val sum: Float,
    val sellerId: String,
    val isRecurrent: Boolean,
    val orderId: String?,
    val orderParameters: String?
) : Serializable

package bramerex.ru.zalvitix.modules.payment.pre_payment.presenter.item

import androidx.annotation.ColorRes

/** One row of the cost breakdown: a service and its price with the currency symbol. */
data class CostServicesItem(val name: String, val price: String)

/** A total row: its title and the sum. */
data class TotalSumItem(val title: String, val sum: String)

/** A solid line: margin above it and its height in dp, and its colour. */
data class SolidDividerItem(val marginTop: Int, val height: Int, @ColorRes val color: Int)

/**
 * Carries no data, and unlike the data-class rows, its equals compares identity, so no two
 * instances are equal.
 */
class DashedDividerItem

/**
 * A deposit the client can pay from; doneVisible marks the chosen one.
 */
data class DepositItem(
    val name: String,
    val title: String,
    val amount: String,
    val id: String,
    val bonus: Boolean,
    var doneVisible: Boolean = false
)

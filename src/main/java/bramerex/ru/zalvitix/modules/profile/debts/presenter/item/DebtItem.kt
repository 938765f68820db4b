package bramerex.ru.zalvitix.modules.profile.debts.presenter.item

/** A debt row with its tick; sumText is the sum with the currency. */
data class DebtItem(
    val operationId: String,
    val date: String,
    val sum: Double,
    val sumText: String,
    var isChecked: Boolean = false
)

/** The service a debt is for. */
data class DebtServiceItem(val name: String)

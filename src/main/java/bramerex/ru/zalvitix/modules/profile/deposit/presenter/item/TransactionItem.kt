package bramerex.ru.zalvitix.modules.profile.deposit.presenter.item

/** One deposit transaction row: what it was and the signed amount with its currency. */
data class TransactionItem(val title: String, val amount: String, val isIncome: Boolean)

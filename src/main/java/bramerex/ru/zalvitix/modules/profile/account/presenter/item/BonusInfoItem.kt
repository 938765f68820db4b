package bramerex.ru.zalvitix.modules.profile.account.presenter.item

/** Bonus balance card of the account screen. */
data class BonusInfoItem(val title: String, val balance: String)

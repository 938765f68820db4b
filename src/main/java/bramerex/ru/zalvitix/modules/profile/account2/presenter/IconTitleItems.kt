package bramerex.ru.zalvitix.modules.profile.account2.presenter

import bramerex.ru.zalvitix.R
import bramerex.ru.zalvitix.modules.profile.account.model.entity.PersonalManager

/** A row of the account screen: icon, title and an optional value on the right. */
abstract class IconTitleItem(val title: String, val icon: Int, val value: String = "")

/**
 * Debt and deposit rows carry a formatted sum as their value; the other rows have none.
 */
class DebtIconTitleItem(title: String, value: String) : IconTitleItem(title, R.drawable.ic_profile_debts, value)

class DepositIconTitleItem(title: String, value: String) : IconTitleItem(title, R.drawable.ic_profile_deposit, value)

/**
 * This row uses the same icon as money deposits; only the class tells the two apart.
 */
class BonusDepositIconTitleItem(title: String, value: String) : IconTitleItem(title, R.drawable.ic_profile_deposit, value)

class MyFamilyIconTitleItem(title: String) : IconTitleItem(title, R.drawable.ic_profile_family)

class ClubCardsIconTitleItem(title: String) : IconTitleItem(title, R.drawable.ic_profile_club_cards)

class ServicesIconTitleItem(title: String) : IconTitleItem(title, R.drawable.ic_profile_services)

class HistoryIconTitleItem(title: String) : IconTitleItem(title, R.drawable.ic_profile_history)

/** The client's personal manager; a tap calls or writes to them. */
class PersonalManagerIconTitleItem(val personalManager: PersonalManager) : IconTitleItem(
    listOf(personalManager.name, personalManager.lastName).filter { it.isNotBlank() }.joinToString(" "),
    R.drawable.ic_profile_manager,
    personalManager.phone
)

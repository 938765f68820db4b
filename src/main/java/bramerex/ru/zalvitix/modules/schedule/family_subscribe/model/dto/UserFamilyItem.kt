package bramerex.ru.zalvitix.modules.schedule.family_subscribe.model.dto

/** A family account row; [token] is the account's session cookie. */
data class UserFamilyItem(val token: String, val fullName: String, val imageURL: String)

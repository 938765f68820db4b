/*
 * One family account row; isSelected is a var and can change after creation.
 */
package bramerex.ru.zalvitix.modules.profile.my_family.presenter.item

data class UserItem(
    val name: String,
    val isAuthenticated: Boolean,
    var isSelected: Boolean,
    val imageUrl: String,
    val token: String
)

package bramerex.ru.zalvitix.modules.profile.login.model.entity

/** A signed-in account kept on the device (one per family member). */
class UserDto {
    var id: Int = 0
    var name: String = ""
    var lastName: String = ""
    var imageURL: String = ""
    var isAuthenticated: Boolean = false
    var selected: Boolean = false
    var token: String = ""
}

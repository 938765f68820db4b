/*
 * Maps family DTOs to users and fills missing names and image URLs with empty text.
 */
package bramerex.ru.zalvitix.modules.profile.my_family.model.mapper

import bramerex.ru.zalvitix.modules.profile.my_family.model.entity.MyFamilyUser
import bramerex.ru.zalvitix.modules.profile.my_family.model.entity.MyFamilyUserDto
import bramerex.ru.zalvitix.network.interceptors.CookieManager

class MyFamilyDtoMapperImpl(private val cookieManager: CookieManager) : MyFamilyDtoMapper {

    /** The account whose token is the saved session is the selected one. */
    override fun map(users: List<MyFamilyUserDto>): List<MyFamilyUser> {
        // The token is read once per call, so every user is compared with the same value; if
        // several share it, each is marked selected.
        val current = cookieManager.loadToken()
        return users.map {
            MyFamilyUser(it.name.orEmpty(), it.lastName.orEmpty(), it.imageUrl.orEmpty(), it.token, it.token == current)
        }
    }
}

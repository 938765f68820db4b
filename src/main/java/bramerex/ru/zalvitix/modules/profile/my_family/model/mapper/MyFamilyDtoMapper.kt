/*
 * Converts the backend's family account DTOs into the app's user model.
 */
package bramerex.ru.zalvitix.modules.profile.my_family.model.mapper

import bramerex.ru.zalvitix.modules.profile.my_family.model.entity.MyFamilyUser
import bramerex.ru.zalvitix.modules.profile.my_family.model.entity.MyFamilyUserDto

interface MyFamilyDtoMapper {
    fun map(users: List<MyFamilyUserDto>): List<MyFamilyUser>
}

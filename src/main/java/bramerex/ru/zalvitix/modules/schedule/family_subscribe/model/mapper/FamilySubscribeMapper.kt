/*
 * Turns the family account list into the row list shown on the family sign-up screen. Each account
 * becomes a UserFamilyItem carrying its token, display name and image URL, with spacers at both
 * ends.
 */
package bramerex.ru.zalvitix.modules.schedule.family_subscribe.model.mapper

import bramerex.ru.zalvitix.modules.profile.my_family.model.entity.MyFamilyUserDto
import bramerex.ru.zalvitix.modules.schedule.family_subscribe.model.dto.UserFamilyItem
import bramerex.ru.zalvitix.ui.components.items.EmptySpaceItem
import bramerex.ru.zalvitix.ui.components.items.LineDividerItem

class FamilySubscribeMapper {

    /** The family accounts as rows separated by lines. */
    fun map(users: List<MyFamilyUserDto>): List<Any> {
        // A 16-unit spacer opens the list. With two accounts the result is spacer, account,
        // divider, account, spacer; an empty list gives just the two spacers.
        val items = mutableListOf<Any>(EmptySpaceItem(16))
        users.forEachIndexed { index, user ->
            if (index > 0) items.add(LineDividerItem())
            // Missing name parts become empty strings and the join is trimmed. A null name with
            // last name "L" gives "L", not " L".
            items.add(UserFamilyItem(user.token, "${user.name.orEmpty()} ${user.lastName.orEmpty()}".trim(), user.imageUrl.orEmpty()))
        }
        items.add(EmptySpaceItem(16))
        return items
    }
}

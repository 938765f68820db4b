/*
 * Turns the configured Settings.PERSONAL entries into the item list for the personal bottom sheet,
 * keeping their configured order. Each entry's numeric type picks one MoreItemsCollectionList
 * item, and types not matched are dropped. For a signed-in user some items appear only when the
 * FullAccountData or a profile flag says there is something to show. Guests get every matched item
 * with no checks.
 */
package bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.personal_items.mapper

import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionList
import bramerex.ru.zalvitix.modules.profile.ProfileSettings
import bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.base.domain.FullAccountData
import bramerex.ru.zalvitix.user.User

class PersonalBottomSheetMapper {
    /**
     * Example: with PERSONAL types [34, 21, 999] and no memberships, a signed-in user gets
     * [Trainings], while a guest gets [Cards, Trainings]; 999 is dropped either way.
     */
    fun map(data: FullAccountData): List<Any> {
        var list = mutableListOf<Any>()
        var items = Settings.PERSONAL
        if (User.instance.isAuthenticated) {
            items.forEach {
                when (it.type) {
                    21 -> {
                        list.add(MoreItemsCollectionList.Trainings())
                    }
                    204 -> {
                        list.add(MoreItemsCollectionList.History())
                    }
                    203 -> {
                        // Only shown when there is at least one non-bonus deposit
                        if (data.deposits.filter { it.bonus == false }.isNotEmpty()) {
                            list.add(MoreItemsCollectionList.PersonalAccount())
                        }
                    }
                    200 -> {
                        list.add(MoreItemsCollectionList.Debts())
                    }
                    34 -> {
                        // The cards item needs at least one membership in the account data.
                        if (data.memberships.isNotEmpty()) {
                            list.add(MoreItemsCollectionList.Cards())
                        }
                    }
                    202 -> {
                        // Depends on a static profile flag rather than on the account data.
                        if (ProfileSettings.IS_MY_FAMILY_AVAILABLE) {
                            list.add(MoreItemsCollectionList.MyFamily())
                        }
                    }
                    201 -> {
                        // The services item needs at least one service in the account data.
                        if (data.services.isNotEmpty()) {
                            list.add(MoreItemsCollectionList.MyServices())
                        }
                    }
                }
            }
        } else {
            // Here data is never read, so the guest result depends only on the configuration.
            items.forEach {
                when (it.type) {
                    21 -> {
                        list.add(MoreItemsCollectionList.Trainings())
                    }
                    204 -> {
                        list.add(MoreItemsCollectionList.History())
                    }
                    203 -> {
                        list.add(MoreItemsCollectionList.PersonalAccount())
                    }
                    200 -> {
                        list.add(MoreItemsCollectionList.Debts())
                    }
                    34 -> {
                        list.add(MoreItemsCollectionList.Cards())
                    }
                    202 -> {
                        list.add(MoreItemsCollectionList.MyFamily())
                    }
                    201 -> {
                        list.add(MoreItemsCollectionList.MyServices())
                    }
                }
            }
        }

        return list
    }
}

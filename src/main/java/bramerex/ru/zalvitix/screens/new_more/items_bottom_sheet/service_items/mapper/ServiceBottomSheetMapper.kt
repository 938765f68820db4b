/*
 * Maps Settings.SERVICES entries to the items of the services bottom sheet by numeric type,
 * keeping their configured order and dropping types with no match. For guests it then removes the
 * materials and chats items from the result.
 */
package bramerex.ru.zalvitix.screens.new_more.items_bottom_sheet.service_items.mapper

import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionList
import bramerex.ru.zalvitix.user.User

class ServiceBottomSheetMapper {
    fun map(): MutableList<Any> {
        var list = mutableListOf<Any>()
        Settings.SERVICES.forEach {
            when (it.type) {
                7 -> {
                    list.add(MoreItemsCollectionList.Notifications())
                }
                31 -> {
                    list.add(MoreItemsCollectionList.Rent())
                }
                3 -> {
                    list.add(MoreItemsCollectionList.Schedule())
                }
                15 -> {
                    list.add(MoreItemsCollectionList.Chats())
                }
                5 -> {
                    list.add(MoreItemsCollectionList.Promotions())
                }
                10 -> {
                    list.add(MoreItemsCollectionList.News())
                }
                20 -> {
                    list.add(MoreItemsCollectionList.Team())
                }
                19 -> {
                    list.add(MoreItemsCollectionList.Materials())
                }
                4 -> {
                    list.add(MoreItemsCollectionList.Contacts())
                }
                16 -> {
                    list.add(MoreItemsCollectionList.MainShop())
                }
                // Types 20 and 2 both map to Team, so a configuration listing both shows Team
                // twice.
                2 -> {
                    list.add(MoreItemsCollectionList.Team())
                }
                30 -> {
                    list.add(MoreItemsCollectionList.Record())
                }
            }
        }

        // Guests don't get materials and chats
        if (!User.instance.isAuthenticated) {
            // The copy is taken before clear so the filter still has the items to read; the same
            // list instance is refilled and returned. Example: [Schedule, Chats, Materials, News]
            // becomes [Schedule, News] for a guest.
            var newList = list.toMutableList()
            list.clear()

            list.addAll(newList.filter { it !is MoreItemsCollectionList.Materials }.filter { it !is MoreItemsCollectionList.Chats })
        }

        return list
    }
}

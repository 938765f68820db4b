/*
 * Builds the services section list by walking Settings.SERVICES in order and mapping each
 * recognised type to a MoreItemsCollectionList item, skipping unknown types. Types 2 and 20 both
 * map to Team, so a configuration holding both shows two Team items. For a signed-out user, all
 * Materials and Chats items are removed after the list is built.
 */
package bramerex.ru.zalvitix.blocks.more_items_collection.ui_mapper

import bramerex.ru.zalvitix.app.dagger.Settings
import bramerex.ru.zalvitix.blocks.more_items_collection.MoreItemsCollectionList
import bramerex.ru.zalvitix.user.User

class MoreServicesCollectionBlockUiMapperImpl : MoreServicesCollectionBlockUiMapper {
    override fun map(): List<Any> {
        val items = Settings.SERVICES
        val list = mutableListOf<Any>()

        items.forEach {
            when (it.type) {
                2 -> list.add(MoreItemsCollectionList.Team())
                3 -> list.add(MoreItemsCollectionList.Schedule())
                4 -> list.add(MoreItemsCollectionList.Contacts())
                5 -> list.add(MoreItemsCollectionList.Promotions())
                7 -> list.add(MoreItemsCollectionList.Notifications())
                10 -> list.add(MoreItemsCollectionList.News())
                15 -> list.add(MoreItemsCollectionList.Chats())
                16 -> list.add(MoreItemsCollectionList.MainShop())
                19 -> list.add(MoreItemsCollectionList.Materials())
                20 -> list.add(MoreItemsCollectionList.Team())
                30 -> list.add(MoreItemsCollectionList.Record())
                31 -> list.add(MoreItemsCollectionList.Rent())
            }
        }

        // Filtering after the loop keeps the order of the remaining items; for example, [News,
        // Chats, Materials, Rent] becomes [News, Rent] when no user is signed in.
        if (!User.getInstance().isAuthenticated) {
            list.removeAll { it is MoreItemsCollectionList.Materials }
            list.removeAll { it is MoreItemsCollectionList.Chats }
        }

        return list
    }
}

/*
 * Turns found clients into list rows.
 */
package bramerex.ru.zalvitix.modules.search_client.presenter

import com.zalvitix.kmm.data.user.User

import bramerex.ru.zalvitix.modules.search_client.presenter.item.FoundClientItem
import bramerex.ru.zalvitix.ui.components.items.FullDividerItem

/**
 * One row per found client, with a divider between rows.
 */
class ClientDataMapperImpl {

    fun map(clients: List<User>): List<Any> {
        val items = mutableListOf<Any>()
        // Dividers go only between rows: three clients give three rows and two dividers, and no
        // clients give an empty list.
        clients.forEachIndexed { index, client ->
            if (index > 0) items.add(FullDividerItem())
            items.add(FoundClientItem(client))
        }
        return items
    }
}

/*
 * Actions of the search screen: run a search for typed text and pick a found client.
 */
package bramerex.ru.zalvitix.modules.search_client.presenter

import bramerex.ru.zalvitix.modules.search_client.model.entity.Value
import bramerex.ru.zalvitix.modules.search_client.presenter.item.FoundClientItem

interface SearchClientPresenter {
    fun requestData(value: Value)
    fun foundClientItemClicked(item: FoundClientItem)
}

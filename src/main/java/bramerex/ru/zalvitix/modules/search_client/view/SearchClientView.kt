/*
 * The search screen shows the rows built from found clients.
 */
package bramerex.ru.zalvitix.modules.search_client.view

import bramerex.ru.zalvitix.base.BaseView

interface SearchClientView : BaseView {
    fun showFoundClientsData(data: List<Any>)
}

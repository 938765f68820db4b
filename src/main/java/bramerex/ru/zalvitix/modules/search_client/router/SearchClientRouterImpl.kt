/*
 * Navigation of the search screen; going back is passed to the view.
 */
package bramerex.ru.zalvitix.modules.search_client.router

import bramerex.ru.zalvitix.base.BaseView

class SearchClientRouterImpl(private val view: BaseView) {

    fun back() {
        view.back()
    }
}
